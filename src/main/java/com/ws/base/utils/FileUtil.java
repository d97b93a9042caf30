/*
 * File helpers on one shared instance: recursive delete, a copy that first creates the target's
 * parent folders, a whole-file UTF-8 read, and free external-storage space in MB. Streams are
 * closed through one helper that swallows close errors, so they never replace the main result.
 */
package com.ws.base.utils;

import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtil {

    private static final FileUtil instance = new FileUtil();

    private FileUtil() {
    }

    public static FileUtil getInstance() {
        return instance;
    }

    /**
     * 删除目录及其中全部内容 (给的是文件时删除该文件)
     */
    public void deleteDir(String path) {
        deleteFile(new File(path));
    }

    public void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * 删除文件; 目录则递归删除
     */
    public void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because File.delete removes only empty directories.
                    deleteFile(child);
                }
            }
        }
        // The result of delete is not checked; the method returns normally either way.
        file.delete();
    }

    /**
     * 复制文件, 目标目录不存在时创建
     */
    public boolean copyFile(String srcPath, String destPath) {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            // If the folder cannot be made, opening the output throws and the copy returns false.
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Returns true only after the whole source was written; any read or write error is
            // logged and gives false, which can leave a partial target.
            return true;
        } catch (IOException e) {
            L.e("copyFile " + e.getMessage());
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 以 UTF-8 读出整个文件
     */
    public String readFile(File file) throws IOException {
        // Opened outside the try, so a missing file throws FileNotFoundException before there is
        // anything to close.
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two reads is still decoded whole.
            return out.toString("UTF-8");
        } finally {
            close(in);
        }
    }

    /**
     * SD 卡可用空间, 单位 MB; 没有 SD 卡时为 0
     */
    public double showFileAvailable() {
        if (!SDCardUtils.isSDCardEnable()) {
            return 0;
        }
        StatFs stat = new StatFs(SDCardUtils.getSDCardPath());
        // E.g. 524288000 available bytes gives 500.0.
        return stat.getAvailableBytes() / 1024.0 / 1024.0;
    }

    private void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
