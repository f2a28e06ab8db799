package neat.bridge.shadow;

import neat.core.model.NativeObject;

/** A handle on a link between shadow objects. */
public class ShadowLink extends NativeObject {
}
