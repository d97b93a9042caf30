// Stand-in for the Tencent IM SDK (com.tencent.TIMConversationType): one-to-one or group conversation.
package com.tencent;

public enum TIMConversationType {
    C2C, Group
}
