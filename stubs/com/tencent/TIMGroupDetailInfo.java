// Stand-in for the Tencent IM SDK (com.tencent.TIMGroupDetailInfo): what TIMGroupManager holds about a group.
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupOwner;
    private final long memberNum;

    TIMGroupDetailInfo(String groupId, String groupName, String groupOwner, long memberNum) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.memberNum = memberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public long getMemberNum() {
        return memberNum;
    }

    /** 0: this stand-in puts no cap on a group. */
    public long getMaxMemberNum() {
        return 0;
    }
}
