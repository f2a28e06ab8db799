package app.cache.command;

import neat.util.NativeString;
import neat.util.command.Command;

/** A command that sets up the root shape. */
public class ShapeCommand extends Command {
    /** Key of the sprite to show, or null. */
    public NativeString spriteKey;
    public int flags;

    public ShapeCommand(NativeString key) {
        super(key);
    }
}
