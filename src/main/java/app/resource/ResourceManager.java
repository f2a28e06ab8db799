package app.resource;

import java.util.ArrayList;

import app.resource.command.NodeCommand;
import neat.util.NativeIterator;
import neat.util.NativeString;

/**
 * The child nodes of a host, by key, and the keys still waiting for a child.
 */
public class ResourceManager {
    private final ArrayList<HostNode> children = new ArrayList<>();
    private final ArrayList<NativeString> keys = new ArrayList<>();
    private final ArrayList<ResourceListener> listeners = new ArrayList<>();

    public static ResourceManager create() {
        return new ResourceManager();
    }

    /** Adds a child under the command's key and deletes the command. */
    public HostNode add(NodeCommand command) {
        return add(command, null);
    }

    /** Adds a child owned by the host under the command's key and deletes the command. */
    public HostNode add(NodeCommand command, TrackedHost host) {
        HostNode node = new HostNode(command.getKey());
        node.owner = host;
        children.add(node);
        command.delete();
        changed();
        return node;
    }

    /** Removes and deletes the child. */
    public void remove(HostNode child) {
        if (children.remove(child)) {
            child.delete();
            changed();
        }
    }

    /** Waits for a child under a copy of the key. */
    public void addKey(NativeString key) {
        keys.add(key.copy());
    }

    /** Whether a child stands under the key. */
    public boolean contains(NativeString key) {
        return find(key) != null;
    }

    public HostNode find(NativeString key) {
        for (HostNode child : children) {
            if (key.equals(child.getKey())) {
                return child;
            }
        }
        return null;
    }

    public NativeIterator findAll(NativeString key) {
        ArrayList<HostNode> found = new ArrayList<>();
        for (HostNode child : children) {
            if (key.equals(child.getKey())) {
                found.add(child);
            }
        }
        return new NativeIterator(found.iterator());
    }

    /** Iterates over a snapshot of the children. */
    public NativeIterator children() {
        return new NativeIterator(new ArrayList<>(children).iterator());
    }

    /** Whether a key still waits for its child. */
    public boolean isPending() {
        for (NativeString key : keys) {
            if (!contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** Tells the listeners to read the children again. */
    public void refresh() {
        changed();
    }

    /** Deletes every child; the keys keep waiting. */
    public void release() {
        for (HostNode child : children) {
            child.delete();
        }
        children.clear();
        changed();
    }

    /** Deletes every child and key. */
    public void clear() {
        for (NativeString key : keys) {
            key.delete();
        }
        keys.clear();
        release();
    }

    public void addListener(ResourceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ResourceListener listener) {
        listeners.remove(listener);
    }

    public void delete() {
        clear();
        listeners.clear();
    }

    private void changed() {
        for (ResourceListener listener : new ArrayList<>(listeners)) {
            listener.resourcesChanged(this);
        }
    }
}
