/*
 * Maps zip entries into an output directory with the first path segment removed, for
 * ZipExtractor's extraction loop. An entry resolves to null, which ZipExtractor treats as a skip,
 * when its location falls outside that directory or its path cannot be canonicalised.
 */
package com.aliyun.downloader.a;

import org.apache.tools.zip.ZipEntry;

import java.io.File;
import java.io.IOException;

public final class PathStrippingExtractor extends ZipExtractor {
    private final File outputDir;

    public PathStrippingExtractor(File file, File outputDir) throws IOException {
        super(file);
        this.outputDir = outputDir;
    }

    // Drops the leading top-level folder from the entry path.
    @Override
    protected File resolveTarget(ZipEntry zipEntry) {
        String relativeZipPath = zipEntry.getName();
        int firstPathSepIndex = relativeZipPath.indexOf('/');
        if (firstPathSepIndex >= 0) {
            // Example: "pkg/res/a.png" becomes "res/a.png"; a name with no '/' is kept unchanged.
            relativeZipPath = relativeZipPath.substring(firstPathSepIndex + 1);
        }
        File target = new File(outputDir, relativeZipPath);
        // Skip entries that would be written outside the output directory.
        try {
            // The trailing separator stops a sibling such as "out2" from passing a prefix check
            // against "out".
            String dirPath = outputDir.getCanonicalPath() + File.separator;
            if (!target.getCanonicalPath().startsWith(dirPath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return target;
    }
}
