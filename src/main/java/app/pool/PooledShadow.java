package app.pool;

import neat.core.model.NativeObject;

/** A handle on the shadow of a group. */
public class PooledShadow extends NativeObject {
}
