// Stand-in for the Tencent IM SDK (com.tencent.TIMGroupSystemElemType): kind of a group system notice.
package com.tencent;

public enum TIMGroupSystemElemType {
    DeleteGroup, Custom
}
