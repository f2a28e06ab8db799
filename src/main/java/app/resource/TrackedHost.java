package app.resource;

/** A host that owns the nodes it adds to the resource manager. */
public interface TrackedHost {
}
