package neat.system.graphics;

import java.awt.GraphicsEnvironment;

/**
 * The graphics of this machine; none where it has no screen.
 */
public class GraphicsContext {
    private static GraphicsContext current;

    /** Finds the machine's graphics, once. */
    public static synchronized void initialize() {
        if (current == null && !GraphicsEnvironment.isHeadless()) {
            boolean accelerated = GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getDefaultScreenDevice().getAvailableAcceleratedMemory() != 0;
            current = accelerated ? new HardwareGraphics() : new GraphicsContext();
        }
    }

    public static synchronized GraphicsContext current() {
        return current;
    }
}
