package neat.bridge.shadow;

import neat.core.model.NativeObject;

/** A handle on a bridged shadow object. */
public class ShadowHandle extends NativeObject {
}
