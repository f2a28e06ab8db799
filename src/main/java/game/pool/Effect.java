package game.pool;

import neat.core.model.NativeObject;

/** A handle on an effect shown on the board. */
public class Effect extends NativeObject {
}
