package neat.core.model;

/**
 * A handle on a native object; deleting it frees the object.
 */
public class NativeObject {
    private boolean deleted;

    public void delete() {
        deleted = true;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
