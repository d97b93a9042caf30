// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushMessage): one pushed message. The stand-in pushes none.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "content={" + content + "}";
    }
}
