package neat.core.shadow;

import neat.system.Poolable;

/**
 * Base of the pooled records: release() gives a record back to its pool.
 */
public abstract class Shadow implements Poolable {
    public void reuse() {
    }

    public void recycle() {
    }

    public abstract void release();

    public void delete() {
        release();
    }
}
