package app;

import app.resource.HostNode;

/** Creates the host nodes of slot records. */
public class SlotRecordFactory {
    public static HostNode createHost() {
        return new HostNode(null);
    }
}
