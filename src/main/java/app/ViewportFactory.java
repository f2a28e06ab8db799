package app;

import core.render.RenderHandle;

/** Creates the render handles of viewports. */
public class ViewportFactory {
    public static RenderHandle createHandle() {
        return new RenderHandle();
    }
}
