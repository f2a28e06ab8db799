package app;

import app.resource.HostNode;

/** Hands out the host nodes of pooled counters. */
public class CounterRegistry {
    public static HostNode getHostNode() {
        return new HostNode(null);
    }
}
