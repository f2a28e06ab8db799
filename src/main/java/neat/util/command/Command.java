package neat.util.command;

import neat.util.NativeString;

/**
 * A command under a key; whoever takes it deletes it.
 */
public class Command extends neat.core.model.NativeObject {
    private final NativeString key;

    public Command(NativeString key) {
        this.key = key.copy();
    }

    public NativeString getKey() {
        return key;
    }
}
