package app;

import app.resource.HostNode;

/** Hands out the host nodes of pooled documents. */
public class DocumentHostProvider {
    public static HostNode getHost() {
        return new HostNode(null);
    }
}
