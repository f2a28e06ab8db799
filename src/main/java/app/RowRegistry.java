package app;

import app.resource.HostNode;

/** Hands out the host nodes of pooled rows. */
public class RowRegistry {
    public static HostNode getHostNode() {
        return new HostNode(null);
    }
}
