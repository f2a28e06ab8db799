package neat.system.display;

/** A mouse button went up at a position. */
public class MouseReleasedEvent extends DisplayEvent {
    public MouseReleasedEvent(int x, int y, int button) {
        super(x, y, button);
    }

    protected void deliverTo(DisplayListener listener) {
        listener.receiveEvent(this);
    }
}
