/*
 * Each event's deliverTo calls the overload for its own type, so the display's dispatch loop needs
 * no type tests.
 */
package neat.system.display;

/** Receives the input events of the display. */
public interface DisplayListener {
    void receiveEvent(MouseMovedEvent event);

    void receiveEvent(MouseDraggedEvent event);

    void receiveEvent(MousePressedEvent event);

    void receiveEvent(MouseReleasedEvent event);

    void receiveEvent(KeyPressedEvent event);

    void receiveEvent(KeyReleasedEvent event);
}
