package neat.system.display;

import java.util.ArrayDeque;
import java.util.ArrayList;

import neat.system.Session;

/**
 * The display system: delivers the device's input events to its listeners and
 * holds the delay between rendered frames.
 */
public class DisplaySystem extends Session implements Display {
    public static final int ID = 2;

    private int refreshDelay = 100;
    private final ArrayList<DisplayListener> listeners = new ArrayList<>();
    private final ArrayDeque<DisplayEvent> pending = new ArrayDeque<>();

    public void setRefreshDelay(int millis) {
        refreshDelay = millis;
    }

    public int getRefreshDelay() {
        return refreshDelay;
    }

    public void addListener(DisplayListener listener) {
        listeners.add(listener);
    }

    /** Queues an event for the next delivery. */
    public void post(DisplayEvent event) {
        pending.add(event);
    }

    /** Reads the device, then delivers the queued events to every listener. */
    public void dispatchEvents() {
        pollDevice();
        while (!pending.isEmpty()) {
            DisplayEvent event = pending.poll();
            for (DisplayListener listener : new ArrayList<>(listeners)) {
                event.deliverTo(listener);
            }
        }
    }

    /** Posts the events the device has seen since the last call. */
    protected void pollDevice() {
    }
}
