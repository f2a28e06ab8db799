package neat.system.display;

/** The mouse moved to a position. */
public class MouseMovedEvent extends DisplayEvent {
    public MouseMovedEvent(int x, int y) {
        super(x, y, 0);
    }

    protected void deliverTo(DisplayListener listener) {
        listener.receiveEvent(this);
    }
}
