package neat.util.command;

import neat.util.NativeIterator;
import neat.util.ReportBatch;

/** Commands in the order they were added, walked as command references. */
public class CommandSet {
    private final ReportBatch refs = ReportBatch.create();

    public void add(Command command) {
        refs.add(new CommandRef(command));
    }

    public NativeIterator iterator() {
        return refs.iterator();
    }
}
