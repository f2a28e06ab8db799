package neat.system;

import java.util.HashMap;

/**
 * A scope of the running program: the services registered with it, and those of
 * the session it was opened in, are looked up by key.
 */
public class Session {
    private final HashMap<Object, Session> services = new HashMap<>();
    protected Session parent;

    public void register(Object key, Session service) {
        services.put(key, service);
    }

    /** Returns the service under the key, or null. */
    public Session lookup(Object key) {
        Session service = services.get(key);
        return service == null && parent != null ? parent.lookup(key) : service;
    }
}
