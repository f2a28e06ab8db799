package core.render;

import neat.core.model.NativeObject;

/** A handle by which the renderer draws a record. */
public class RenderHandle extends NativeObject {
}
