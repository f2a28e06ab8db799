package app;

import app.resource.HostNode;

/** Hands out the host nodes of pooled groups. */
public class GroupHostProvider {
    public static HostNode getHost() {
        return new HostNode(null);
    }
}
