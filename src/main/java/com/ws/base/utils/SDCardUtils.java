package com.ws.base.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD 卡路径与状态
 */
public class SDCardUtils {

    private SDCardUtils() {
    }

    /** SD 卡是否已挂载 */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD 卡根目录, 以分隔符结尾 (Constant 里写作 getSDCardPath() + "wuse/banner")
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
