// Stand-in for the Tencent IM SDK (com.tencent.TIMGroupSystemElem): a group system notice. The in-process stand-in
// makes none of these.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
    private String groupId;
    private TIMGroupSystemElemType subtype;
    private String opReason;
    private byte[] userData;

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
