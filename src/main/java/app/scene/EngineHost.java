package app.scene;

import neat.util.NativeString;

/** The application a scene runs in: shows the scene's status lines. */
public interface EngineHost {
    void showStatus(int line, NativeString text);
}
