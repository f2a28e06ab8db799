package app.resource.command;

import neat.util.NativeString;
import neat.util.command.Command;

/** A command that adds a child node under its key to the resource manager. */
public class NodeCommand extends Command {
    public NodeCommand(NativeString key) {
        super(key);
    }
}
