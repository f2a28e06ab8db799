package neat.system.display;

/** A mouse button went down at a position. */
public class MousePressedEvent extends DisplayEvent {
    public MousePressedEvent(int x, int y, int button) {
        super(x, y, button);
    }

    protected void deliverTo(DisplayListener listener) {
        listener.receiveEvent(this);
    }
}
