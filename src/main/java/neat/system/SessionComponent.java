package neat.system;

/** A part that works inside the session it is attached to. */
public interface SessionComponent extends Poolable {
    void attachSession(Session session);

    void detachSession(Session session);

    boolean hasSession();
}
