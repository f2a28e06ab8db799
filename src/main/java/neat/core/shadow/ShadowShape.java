package neat.core.shadow;

import neat.core.model.NativeObject;

/** A handle on a shadow shape. */
public class ShadowShape extends NativeObject {
}
