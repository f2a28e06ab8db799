package app;

import app.resource.HostNode;

/** Hands out the host nodes of pooled tables. */
public class TableRegistry {
    public static HostNode getHostNode() {
        return new HostNode(null);
    }
}
