package neat.system.display;

/**
 * An input event of the display: a position for the mouse, a code for the
 * button or key.
 */
public abstract class DisplayEvent {
    public final int x;
    public final int y;
    public final int code;

    protected DisplayEvent(int x, int y, int code) {
        this.x = x;
        this.y = y;
        this.code = code;
    }

    /** Hands this event to the listener's method for its type. */
    protected abstract void deliverTo(DisplayListener listener);
}
