package app.resource;

import neat.core.model.NativeObject;
import neat.util.NativeString;

/** A node held for a host: a child of the resource manager, under a key. */
public class HostNode extends NativeObject {
    private final NativeString key;
    TrackedHost owner;

    public HostNode(NativeString key) {
        this.key = key == null ? null : key.copy();
    }

    public NativeString getKey() {
        return key;
    }

    /** The host that added this node, or null. */
    public TrackedHost getOwner() {
        return owner;
    }

    public void delete() {
        if (key != null) {
            key.delete();
        }
        super.delete();
    }
}
