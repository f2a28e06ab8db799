package neat.core.shadow;

import neat.core.model.NativeObject;

/** A handle on a referenced shadow object. */
public class ShadowRef extends NativeObject {
}
