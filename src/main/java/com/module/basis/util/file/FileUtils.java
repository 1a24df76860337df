/*
 * Resolves the app cache directory. It uses the external cache only when that is preferred,
 * storage is mounted and the directory is available; otherwise it uses the internal cache. It then
 * adds the CACHE_ROOT_NAME subfolder if one is set, and creates the folder only when asked.
 */
package com.module.basis.util.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import com.module.basis.system.config.BasisConstants;

/**
 * desc : 文件工具
 */
public class FileUtils {

    /**
     * 缓存目录：可用时优先外部缓存，否则应用内部缓存；其下为缓存根目录
     */
    public static File getCacheDirectory(Context context, boolean preferExternal, boolean create) {
        File dir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (BasisConstants.CACHE_ROOT_NAME != null) {
            dir = new File(dir, BasisConstants.CACHE_ROOT_NAME);
        }
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
