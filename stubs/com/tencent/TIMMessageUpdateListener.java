// Stand-in for the Tencent IM SDK (com.tencent.TIMMessageUpdateListener): told of messages that changed.
// The in-process stand-in changes no delivered message, so nothing calls it.
package com.tencent;

import java.util.List;

public interface TIMMessageUpdateListener {
    boolean onMessagesUpdate(List<TIMMessage> msgs);
}
