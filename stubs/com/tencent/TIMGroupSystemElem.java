// Stand-in for the Tencent IM SDK (com.tencent.TIMGroupSystemElem): a group system notice. The in-process stand-in
// sends none of these by itself.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
    private final String groupId;
    private final TIMGroupSystemElemType subtype;
    private final String opReason;
    private final byte[] userData;

    public TIMGroupSystemElem(String groupId, TIMGroupSystemElemType subtype, String opReason, byte[] userData) {
        this.groupId = groupId;
        this.subtype = subtype;
        this.opReason = opReason == null ? "" : opReason;
        this.userData = userData == null ? new byte[0] : userData;
    }

    public String getGroupId() {
        return groupId;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getOpReason() {
        return opReason;
    }

    public byte[] getUserData() {
        return userData;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
