/*
 * Turns a picked Uri into a readable file path. file Uris pass straight through. For content Uris
 * the provider's DATA path is used when that file can be read; otherwise the stream is copied into
 * the app cache directory under the provider's display name, or a millisecond-stamped fallback
 * name.
 */
package com.belnevia.wisedu.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtility {

    /**
     * file:// 直接取路径；content:// 取 MediaStore 的 DATA 列，没有或读不了时复制到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The fallback name stays when the cursor is null or empty, or has no DISPLAY_NAME value.
        String name = "pick_" + System.currentTimeMillis();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int i = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (i >= 0) path = cursor.getString(i);
                i = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (i >= 0 && cursor.getString(i) != null) name = cursor.getString(i);
            }
            cursor.close();
        }
        // A DATA path that canRead rejects falls through to copying instead of being returned.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // FileOutputStream truncates, so an earlier cached copy with the same display name is
        // overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; only the n bytes actually
            // read are written.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // Any open or copy failure, including FileNotFoundException from openInputStream,
            // makes the method return null.
            return null;
        }
        return file.getPath();
    }
}
