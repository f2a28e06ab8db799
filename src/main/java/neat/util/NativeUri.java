package neat.util;

/** A handle on the address a host is attached from. */
public class NativeUri extends neat.core.model.NativeObject {
}
