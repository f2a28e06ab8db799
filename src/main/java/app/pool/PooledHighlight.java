package app.pool;

import neat.core.model.NativeObject;

/** A handle on the highlight of a group. */
public class PooledHighlight extends NativeObject {
}
