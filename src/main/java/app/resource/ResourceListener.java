package app.resource;

/** Told when the children of a resource manager change or are refreshed. */
public interface ResourceListener {
    void resourcesChanged(ResourceManager manager);
}
