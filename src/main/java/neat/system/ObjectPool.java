package neat.system;

import java.util.ArrayList;

/**
 * Keeps released instances of one class and hands them out again.
 */
public class ObjectPool {
    private static int allocated;
    private static int active;

    private final Class type;
    private final ArrayList<Poolable> kept = new ArrayList<>();

    public ObjectPool(Class type) {
        this.type = type;
    }

    /** Returns a kept instance, or a new one, after calling its reuse(). */
    public Object obtain() {
        Poolable object;
        synchronized (this) {
            if (kept.isEmpty()) {
                try {
                    object = (Poolable) type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                synchronized (ObjectPool.class) {
                    allocated++;
                }
            } else {
                object = kept.remove(kept.size() - 1);
            }
        }
        synchronized (ObjectPool.class) {
            active++;
        }
        object.reuse();
        return object;
    }

    /** Calls recycle() on the instance and keeps it for the next request. */
    public void release(Poolable object) {
        object.recycle();
        synchronized (ObjectPool.class) {
            active--;
        }
        synchronized (this) {
            kept.add(object);
        }
    }

    /** Instances handed out and not yet released. */
    public static synchronized int activeCount() {
        return active;
    }

    /** Instances created by all pools. */
    public static synchronized int allocatedCount() {
        return allocated;
    }
}
