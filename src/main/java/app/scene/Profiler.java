package app.scene;

/**
 * Times a scene's frames and notes the system it last entered.
 */
public class Profiler {
    private int section = -1;
    private long frameStart;
    private int frames;
    private long frameNanos;

    /** Notes the system whose work starts now. */
    public void enter(int id) {
        section = id;
    }

    public int getSection() {
        return section;
    }

    /** Starts timing a frame. */
    public void start() {
        frameStart = System.nanoTime();
    }

    /** Ends timing the frame that was started. */
    public void stop() {
        if (frameStart != 0) {
            frameNanos += System.nanoTime() - frameStart;
            frames++;
            frameStart = 0;
        }
    }

    public int getFrames() {
        return frames;
    }

    public void logError(String message, Throwable error) {
        System.err.println(message + error);
    }

    public void delete() {
        frameStart = 0;
    }
}
