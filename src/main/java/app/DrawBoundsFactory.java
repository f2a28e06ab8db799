package app;

import core.render.RenderHandle;

/** Creates the render handles of draw bounds. */
public class DrawBoundsFactory {
    public static RenderHandle createHandle() {
        return new RenderHandle();
    }
}
