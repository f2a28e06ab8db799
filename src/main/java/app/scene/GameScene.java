package app.scene;

/** The program's scene: its handler is a pooled {@link SceneHandler}. */
public class GameScene extends Scene {
    /** The handler this scene created last. */
    public SceneHandler created;

    protected SceneHandler createHandler() {
        created = SceneHandler.obtain();
        return created;
    }
}
