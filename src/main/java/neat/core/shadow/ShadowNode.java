package neat.core.shadow;

import neat.core.model.NativeObject;

/** A handle on a node of the shadow tree. */
public class ShadowNode extends NativeObject {
}
