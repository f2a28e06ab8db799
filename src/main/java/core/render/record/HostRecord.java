package core.render.record;

import app.resource.HostNode;

/** A pooled record that is held by a host node. */
public abstract class HostRecord extends neat.bridge.shadow.ShadowObject {
    public abstract HostNode newHandle();
}
