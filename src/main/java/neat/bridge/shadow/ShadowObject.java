package neat.bridge.shadow;

/** Base of the pooled bridge records. */
public abstract class ShadowObject extends neat.core.shadow.Shadow {
}
