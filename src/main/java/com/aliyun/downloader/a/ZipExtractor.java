/*
 * Extracts a zip archive one entry per call and leaves it to subclasses to decide where each entry
 * goes, through resolveTarget. The constructor opens the archive with GBK-decoded entry names and
 * takes its entry enumeration once. extractNext then advances that enumeration, and finish has to
 * be called afterwards to close the archive.
 */
package com.aliyun.downloader.a;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public abstract class ZipExtractor {
    private final ZipFile zipFile;
    /**
     * Each extractNext consumes one element, so extraction cannot be restarted on the same
     * instance.
     */
    private final Enumeration<?> entries;

    protected abstract File resolveTarget(ZipEntry entry);

    public ZipExtractor(File file) throws IOException {
        this.zipFile = new ZipFile(file, "gbk");
        this.entries = this.zipFile.getEntries();
    }

    /**
     * Returns false only when no entries remain; directories and entries that resolveTarget
     * rejects return true, so callers keep looping.
     */
    public boolean extractNext() throws IOException {
        if (!this.entries.hasMoreElements()) {
            return false;
        }
        ZipEntry zipEntry = (ZipEntry) this.entries.nextElement();
        if (zipEntry == null) {
            return false;
        }
        if (zipEntry.isDirectory()) {
            return true;
        }
        File target = resolveTarget(zipEntry);
        if (target == null) {
            return true;
        }
        File destParent = target.getParentFile();
        if (destParent != null) {
            // Creates missing parent folders, because directory entries are skipped and may never
            // have been created.
            destParent.mkdirs();
        }
        InputStream stream = this.zipFile.getInputStream(zipEntry);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(target);
            copyStream(stream, outputStream);
            return true;
        } finally {
            stream.close();
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public void finish() {
        ZipFile.closeQuietly(this.zipFile);
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 and returns the total byte count. For
     * example, a 10000-byte input read fully takes 4096, 4096 and 1808 bytes. Neither stream is
     * closed here.
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        long count = 0;
        byte[] buffer = new byte[4096];
        while (true) {
            int bytes = input.read(buffer);
            if (bytes == -1) {
                return count;
            }
            output.write(buffer, 0, bytes);
            count += bytes;
        }
    }
}
