/*
 * A key-down event: the key is its code, and its position is zero.
 */
package neat.system.display;

/** A key went down. */
public class KeyPressedEvent extends DisplayEvent {
    public KeyPressedEvent(int key) {
        super(0, 0, key);
    }

    protected void deliverTo(DisplayListener listener) {
        listener.receiveEvent(this);
    }
}
