package neat.util.command;

/** A reference to a command of a command set. */
public class CommandRef {
    private final Command command;

    public CommandRef(Command command) {
        this.command = command;
    }

    public Command getCommand() {
        return command;
    }
}
