/*
 * A key-up event: the key is its code, and its position is zero.
 */
package neat.system.display;

/** A key went up. */
public class KeyReleasedEvent extends DisplayEvent {
    public KeyReleasedEvent(int key) {
        super(0, 0, key);
    }

    protected void deliverTo(DisplayListener listener) {
        listener.receiveEvent(this);
    }
}
