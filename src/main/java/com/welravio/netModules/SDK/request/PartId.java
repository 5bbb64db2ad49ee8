package com.welravio.netModules.SDK.request;

/**
 * One part number of a sliced upload, sent as {"partId": n}; numbers start at 1.
 */
public class PartId {

    private int partId;

    public PartId(int partId) {
        this.partId = partId;
    }

    public int getPartId() {
        return partId;
    }
}
