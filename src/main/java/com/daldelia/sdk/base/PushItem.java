package com.daldelia.sdk.base;

/** One ad unit that the host asks a channel to show. */
public class PushItem {
    /**
     * This id is printed in the log; a null item makes the show methods throw.
     */
    public String mUnitId;
    public PushType mUnitType;

    public PushItem(PushType unitType, String unitId) {
        mUnitType = unitType;
        mUnitId = unitId;
    }
}
