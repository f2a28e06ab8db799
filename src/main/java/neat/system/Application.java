package neat.system;

/**
 * The running program: its session, with the application system registered in it.
 */
public class Application {
    private final Session session = new Session();
    private volatile boolean running = true;

    public Application() {
        session.register(ApplicationSystem.ID, new ApplicationSystem(this));
    }

    public Session getSession() {
        return session;
    }

    public boolean isRunning() {
        return running;
    }

    /** Ends the program's run; the clock stops at its next tick. */
    public void exit() {
        running = false;
    }
}
