package neat.util;

/** Thread helpers. */
public class ThreadUtil {
    /** Sleeps for the given milliseconds; an interrupt ends the sleep early. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
