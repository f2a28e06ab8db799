package neat.bridge.shadow;

import neat.core.model.NativeObject;

/** A handle on a group of shadow objects. */
public class ShadowGroup extends NativeObject {
}
