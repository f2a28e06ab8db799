package neat.system;

/**
 * An object kept by an {@link ObjectPool}: reset when handed out, cleared when taken back.
 */
public interface Poolable {
    void reuse();

    void recycle();
}
