// Stand-in for the Tencent IM SDK (com.tencent.TIMMessageListener): told of messages that reach the logged-in user.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
