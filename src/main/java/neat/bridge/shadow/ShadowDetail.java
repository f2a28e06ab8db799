package neat.bridge.shadow;

import neat.core.model.NativeObject;

/** A handle on the detail of a shadow object. */
public class ShadowDetail extends NativeObject {
}
