package core.render.record;

import core.render.RenderHandle;

/** A pooled record that is drawn through a render handle. */
public abstract class RenderRecord extends neat.bridge.shadow.ShadowObject {
    public abstract RenderHandle newHandle();
}
