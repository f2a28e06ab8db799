package neat.core.model;

/** A handle on the bounds of a native object. */
public class Bounds extends NativeObject {
}
