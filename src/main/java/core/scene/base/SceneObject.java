package core.scene.base;

/** Base of the pooled scene records of the bridge. */
public abstract class SceneObject extends neat.bridge.shadow.ShadowObject {
}
