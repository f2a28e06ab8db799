package neat.core.model;

/** Base of the pooled model records. */
public abstract class ShadowObject extends neat.core.shadow.Shadow {
}
