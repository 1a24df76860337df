/*
 * Holds an empty start-up hook and a zip extractor that walks every entry of an archive and writes
 * it under a target directory.
 */
package com.belnevia.wisedu.campus.application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApplicationOpenHelper {

    /**
     * 首页打开前的应用配置：AppConfig 已在 CampusApplication 启动时交给 BasisApplication，这里无事可做
     */
    public static void initAppInfoConfig() {
    }

    /**
     * 把 zip 中的每一项解压到 outputDirPath，已有文件被覆盖
     */
    public static void unzip(String zipFilePath, String outputDirPath) throws IOException {
        // try-with-resources closes the archive even when an entry fails. An IOException stops
        // extraction partway and leaves the files already written in place.
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(outputDirPath, entry.getName());
                // Directory entries only create folders. File entries first create their parent
                // folders, because an entry can appear before its directory entry or without one.
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    // Copies in 8 KB chunks until read returns -1 at the end of the entry.
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
