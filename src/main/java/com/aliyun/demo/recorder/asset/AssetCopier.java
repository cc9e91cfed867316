/*
 * Copies the app's bundled assets into a cache directory and unpacks the zip archives among them.
 * init must run first, because it sets the static cacheRoot and demoDir paths that the other
 * methods build on. It then copies the AliyunDemo asset tree recursively and unzips each archive
 * in that folder whose extracted folder is not there yet. Within a directory, children already in
 * the cache are skipped, so repeated runs only fill in what is missing.
 */
package com.aliyun.demo.recorder.asset;

import android.content.Context;

import com.aliyun.common.logger.Logger;
import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetCopier {
    /**
     * Absolute path of the copied AliyunDemo folder, ending in a separator so names can be
     * appended directly, as InitReadyRunnable does.
     */
    public static String demoDir;
    /**
     * Cache directory path ending in a separator. Asset paths are appended to it directly, so init
     * must set it before any copy or unzip.
     */
    public static String cacheRoot;

    /**
     * oldPath is treated as a directory when the asset manager lists entries under it: the
     * matching folder is created and each child is copied by recursion. With no entries it is
     * treated as a file and streamed over in 8 KB chunks. An IOException is printed inside the
     * call that raised it, so a parent's loop goes on to its next child.
     */
    public static void copyAssets(Context context, String oldPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);
            if (fileNames.length > 0) {
                File file = new File(cacheRoot + oldPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    File child = new File(cacheRoot + oldPath + File.separator + fileName);
                    if (!child.exists()) {
                        copyAssets(context, oldPath + "/" + fileName);
                    }
                }
            } else {
                Logger.getDefaultLogger().d("copy...." + cacheRoot + oldPath);
                OutputStream bos = new FileOutputStream(cacheRoot + oldPath);
                InputStream inputStream = context.getAssets().open(oldPath);
                byte[] bs = new byte[8 * 1024];
                int size;
                size = inputStream.read(bs);
                while (size > 0) {
                    bos.write(bs, 0, size);
                    size = inputStream.read(bs);
                }
                bos.flush();
                inputStream.close();
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The copy runs before mkdirs; copyAssets makes the folder itself when the asset directory has
     * entries, and unzipAll then works on what was copied.
     */
    public static void init(Context context) {
        AssetCopier.cacheRoot = StorageUtils.getCacheDirectory(context).getAbsolutePath() + File.separator;
        demoDir = cacheRoot + "AliyunDemo" + File.separator;
        File file = new File(demoDir);
        AssetCopier.copyAssets(context, "AliyunDemo");
        file.mkdirs();
        unzipAll();
    }

    public static void unzipAll() {
        String fileDir = cacheRoot + "AliyunDemo";
        File file = new File(fileDir);
        File[] zipFiles = file.listFiles(new ZipFileFilter());

        int nameLength;
        for (File f : zipFiles) {
            nameLength = f.getAbsolutePath().length();
            // Drops the last four characters to get the folder an archive unpacks to; e.g.
            // .../AliyunDemo/a.zip checks .../AliyunDemo/a, and if that exists the archive is not
            // unzipped again.
            if (new File(f.getAbsolutePath().substring(0, nameLength - 4)).exists()) {
                continue;
            }
            try {
                // A failure in one archive is printed, and the loop moves on to the next archive.
                AssetCopier.unzip(f.getAbsolutePath(), cacheRoot + "AliyunDemo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void unzip(String zipFileString, String outPathString) throws IOException {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        ZipEntry zipEntry;
        String szName;
        // The canonical output path plus a separator is the prefix that each entry's resolved path
        // must start with. The trailing separator stops a sibling such as out2 from matching out.
        String outCanonical = new File(outPathString).getCanonicalPath() + File.separator;

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            // 跳过会解压到目标目录之外的条目
            if (!new File(outPathString + File.separator + szName).getCanonicalPath().startsWith(outCanonical)) {
                continue;
            }

            if (zipEntry.isDirectory()) {
                // Directory entries end in '/', which is dropped before the folder is made; e.g.
                // img/ becomes img.
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(outPathString + File.separator + szName);
                folder.mkdirs();
            } else {
                File file = new File(outPathString + File.separator + szName);
                // createNewFile throws if the parent folder is missing, and an archive need not
                // hold entries for its folders, so the parent is made here.
                file.getParentFile().mkdirs();
                file.createNewFile();

                FileOutputStream out = new FileOutputStream(file);
                int len = -1;
                byte[] buf = new byte[1024];
                // Reads the current entry until read returns -1 at its end, after which
                // getNextEntry moves to the next entry.
                while ((len = inZip.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

}
