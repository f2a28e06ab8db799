package app;

import app.resource.HostNode;

/** Creates the host nodes of wide records. */
public class WideRecordFactory {
    public static HostNode createHost() {
        return new HostNode(null);
    }
}
