// Stand-in for the Yixia camera SDK (com.yixia.camera.VCamera): where the recorder keeps its files.
package com.yixia.camera;

import android.content.Context;

public class VCamera {
    private static String sVideoCachePath;
    private static boolean sInit;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }

    public static void initialize(Context context) {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }
}
