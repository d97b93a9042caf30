// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the account a platform signed in, as key/value pairs.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    /**
     * Held in memory only, so the account is gone when the process ends; ShareSDK's PlatformDb
     * keeps it on the device.
     */
    private final Map<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getToken() {
        return values.get("token");
    }

    void clear() {
        values.clear();
    }
}
