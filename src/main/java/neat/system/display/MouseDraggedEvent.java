package neat.system.display;

/** The mouse moved to a position with a button held. */
public class MouseDraggedEvent extends DisplayEvent {
    public MouseDraggedEvent(int x, int y) {
        super(x, y, 0);
    }

    protected void deliverTo(DisplayListener listener) {
        listener.receiveEvent(this);
    }
}
