/*
 * Picks one base folder for app files. It tries the external cache directory first, then the
 * internal cache directory, then a fixed folder under external storage. Named subfolders are
 * derived from the base and created on demand. A folder counts as usable when a .nomedia marker
 * already exists in it or can be created. The chosen path is kept in a static field after the
 * first lookup, so later calls reuse it without probing.
 */
package com.obraren.droid.data;

import android.os.Environment;
import android.text.TextUtils;

import com.obraren.droid.Application;
import com.obraren.droid.support.Logger;

import java.io.File;
import java.io.IOException;

public class CacheFloaderManager {
    public static final String TAG = "CacheDirManager";
    private static final String APP_BASE_DIR = "/.smartlion";
    private static volatile CacheFloaderManager instance;
    /**
     * Static, so the chosen base path is shared process-wide; it is set by getBaseDir.
     */
    private static String APP_CACHE_DIR;

    private CacheFloaderManager() {
    }

    protected static CacheFloaderManager getInstance() {
        if (instance == null) {
            synchronized (CacheFloaderManager.class) {
                if (instance == null) {
                    instance = new CacheFloaderManager();
                }
            }
        }
        return instance;
    }

    private String getBaseDir() {
        // Only the first call probes. Every branch of validateBaseDir returns a non-empty path, so
        // nothing is probed again afterwards.
        if (TextUtils.isEmpty(APP_CACHE_DIR)) {
            APP_CACHE_DIR = validateBaseDir();
        }
        return APP_CACHE_DIR;
    }


    private String validateBaseDir() {

        String nowPath = null;
        File tmpFile = Application.getInstance().getExternalCacheDir();
        // 先获取外部cacheDir
        if (tmpFile != null) {
            nowPath = tmpFile.getAbsolutePath();
            if (validataPath(nowPath)) {
                Logger.e(TAG, "getExternalCacheDir=" + nowPath);
                return nowPath;
            }
        }
        // 外部cacheDir不可用时使用内部cacheDir
        tmpFile = Application.getInstance().getCacheDir();
        if (tmpFile != null) {
            nowPath = tmpFile.getAbsolutePath();
            if (validataPath(nowPath)) {
                Logger.e(TAG, "getCacheDir=" + nowPath);
                return nowPath;
            }
        }

        // 都不可用时使用外部存储根目录
        Logger.e(TAG, "getExternalStorageDirectory=" + Environment.getExternalStorageDirectory().getAbsolutePath() + APP_BASE_DIR + "/data");
        // The final fallback is returned without being tested by validataPath.
        nowPath = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_BASE_DIR + "/data";


        return nowPath;

    }

    /**
     * Returns true at once if the marker exists. Otherwise it creates the folder tree and an empty
     * .nomedia file and returns whether the file was created; an IOException gives false.
     */
    protected boolean validataPath(String tmpPath) {
        boolean flag = true;
        File nomedia = new File(tmpPath + "/.nomedia");
        if (!nomedia.exists()) {
            new File(tmpPath).mkdirs();
            try {
                flag = nomedia.createNewFile();
            } catch (IOException e) {
                flag = false;
            }
        }
        return flag;
    }

    public static void clearDir(File dir) {
        // A null listing, as for a missing path or a plain file, does nothing.
        if (dir.listFiles() != null) {
            for (File temp : dir.listFiles()) {
                // Deletes files depth-first but leaves every directory in place, including dir
                // itself.
                if (temp.isDirectory())
                    clearDir(temp);
                else
                    temp.delete();
            }
        }
    }

    public void clearAappCache() {
        String cacheDirPath = getBaseDir();
        File file2Delete = new File(cacheDirPath);
        clearDir(file2Delete);
    }

    /**
     * 这个是根目录
     */
    public String getAppCacheDir() {
        return getBaseDir();
    }

    /**
     * 开机图片的地址
     */
    public String splashDir() {
        return getFileDir("/splash");
    }

    /**
     * 图片的地址
     */
    public String picDir() {
        return getFileDir("/pic");
    }

    /**
     * 课程的地址
     */
    public String courseDir() {
        return getFileDir("/course");
    }

    /**
     * 请求缓存的地址
     */
    public String httpCacheDir() {
        // Nested under the current user's uid, so each user gets a separate HTTP cache: a uid of
        // 12 gives base/12/http_cache.
        return getFileDir("/" + DataBus.genUserStorage().getUid() + "/http_cache");
    }

    /**
     * The suffix must begin with a slash, since it is appended straight onto the base path. The
     * result of mkdirs is not checked, so the path is returned even if creation fails.
     */
    private String getFileDir(String fileName) {

        String cacheDirPath = getBaseDir() + fileName;

        File file2Create = new File(cacheDirPath);
        if (!file2Create.exists()) {
            new File(cacheDirPath).mkdirs();
        }
        return cacheDirPath;
    }


}
