// Stand-in for the Tencent IM SDK (com.tencent.TIMMessageStatus): where a message stands.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted, Invalid
}
