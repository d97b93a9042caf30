// Stand-in for the Tencent IM SDK (com.tencent.TIMGroupDetailInfo): what TIMGroupManager holds about a group.
package com.tencent;

public class TIMGroupDetailInfo {
    private final long memberNum;

    TIMGroupDetailInfo(long memberNum) {
        this.memberNum = memberNum;
    }

    public long getMemberNum() {
        return memberNum;
    }

    /** 0: this stand-in puts no cap on a group. */
    public long getMaxMemberNum() {
        return 0;
    }
}
