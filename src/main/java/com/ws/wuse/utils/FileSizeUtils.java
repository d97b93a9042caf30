package com.ws.wuse.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小
 */
public class FileSizeUtils {
    public static final int SIZETYPE_KB = 2; // 获取文件大小单位为KB
    public static final int SIZETYPE_MB = 3; // 获取文件大小单位为MB
    public static final int SIZETYPE_GB = 4; // 获取文件大小单位为GB

    /**
     * The size of a file, or of everything in a folder, in the given unit (SIZETYPE_KB, _MB, _GB;
     * any other value gives bytes), two decimals. A missing path is 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = file.isDirectory() ? getFileSizes(file) : file.length();
        return formatFileSize(blockSize, sizeType);
    }

    private static long getFileSizes(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFileSizes(f) : f.length();
            }
        }
        return size;
    }

    private static double formatFileSize(long fileSize, int sizeType) {
        double size;
        switch (sizeType) {
            case SIZETYPE_KB:
                size = fileSize / 1024d;
                break;
            case SIZETYPE_MB:
                size = fileSize / 1048576d;
                break;
            case SIZETYPE_GB:
                size = fileSize / 1073741824d;
                break;
            default:
                size = fileSize;
                break;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
