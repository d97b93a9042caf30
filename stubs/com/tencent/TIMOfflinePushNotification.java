// Stand-in for the Tencent IM SDK (com.tencent.TIMOfflinePushNotification): one offline push as the listener sees it.
package com.tencent;

/**
 * Holds one offline push's fields, storing each null argument as empty so no getter returns null.
 */
public class TIMOfflinePushNotification {
    private final String title;
    private final String content;
    private final byte[] ext;
    private final String senderIdentifier;

    public TIMOfflinePushNotification(String title, String content, byte[] ext, String senderIdentifier) {
        this.title = title == null ? "" : title;
        this.content = content == null ? "" : content;
        this.ext = ext == null ? new byte[0] : ext;
        this.senderIdentifier = senderIdentifier == null ? "" : senderIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public byte[] getExt() {
        return ext;
    }

    public String getSenderIdentifier() {
        return senderIdentifier;
    }
}
