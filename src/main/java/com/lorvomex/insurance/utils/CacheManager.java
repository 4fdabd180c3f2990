/*
 * Measures and clears the app's cached files. It covers three places: the internal cache
 * directory, the external cache directory (only while external storage is mounted) and the
 * directory at FilePaths.INSURANCE_DIR. getTotalCacheSize adds up their sizes with the recursive
 * getDirSize and converts the byte total to megabytes with formatSize. clearCache walks the same
 * three places with the recursive deleteDir.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;
import android.os.Environment;

import com.lorvomex.insurance.http.FilePaths;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * 以MB为单位返回2位小数的数值
     *
     * @param size
     * @return
     */
    public static double formatSize(double size) {
        // Bytes are divided by 1048576 to get megabytes. Going through Double.toString keeps
        // BigDecimal from taking on the full binary expansion of the double. For example, 1000000
        // bytes gives 0.95367… and rounds half-up to 0.95.
        BigDecimal decimal = new BigDecimal(Double.toString(size / (1024 * 1024)));
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static String appFileDir = FilePaths.INSURANCE_DIR;

    /**
     * 获取缓存大小，返回以MB为单位的double型
     *
     * @return
     * @throws Exception
     */
    public static double getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        // The app directory is counted whether or not external storage is mounted.
        cacheSize += getDirSize(new File(appFileDir));
        return formatSize(cacheSize);
    }

    /**
     * 返回指定文件夹下所有文件的大小
     *
     * @param dir
     * @return
     * @throws Exception
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            // Any exception in the walk is caught below, including a null listing. The method then
            // returns only the bytes counted up to that point.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 清除缓存目录
     *
     * @param context 上下文
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        deleteDir(new File(appFileDir));
    }

    /**
     * 清除缓存目录
     *
     * @param dir 目录
     * @return
     */
    private static boolean deleteDir(File dir) {
        // Children are deleted depth-first before the directory itself. The first child that fails
        // stops the walk and makes the whole call return false. clearCache ignores that result.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

}
