package neat.system.timer;

/** A tick of a clock. */
public class TickEvent {
    /** Id of the clock that ticked. */
    public final long timerId;

    public TickEvent(long timerId) {
        this.timerId = timerId;
    }
}
