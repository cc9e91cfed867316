/*
 * Unpacks a downloaded zip package into an output directory, using PathStrippingExtractor to drop
 * each entry's top-level folder. extract pulls entries one at a time until none remain, then
 * closes the archive, deletes the package and returns the output directory. On an Exception, the
 * package file and the whole output directory are deleted and null is returned.
 */
package com.aliyun.downloader.a;

import android.util.Log;

import com.aliyun.common.utils.FileUtils;

import java.io.File;

public class PackageExtractor {
    private final File outputDir;

    private final long size;

    public PackageExtractor(File outputDir, long size) {
        this.outputDir = outputDir;
        this.size = size;
    }

    public File extract(File packageFile) {
        if (packageFile != null) {
            PathStrippingExtractor pathStrippingExtractor = null;
            try {
                pathStrippingExtractor = new PathStrippingExtractor(packageFile, outputDir);
                // extractNext returns false once entries run out, which ends the loop.
                while (true) {
                    if (!pathStrippingExtractor.extractNext()) {
                        break;
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Log.e("process", "AssetPackageFileExtractor error" + e.getMessage());
                    // Removing both the package and the partial output leaves no half-extracted
                    // result behind.
                    packageFile.delete();
                    FileUtils.deleteDirectory(outputDir);
                } finally {
                    if (pathStrippingExtractor != null) {
                        pathStrippingExtractor.finish();
                    }
                }
                return null;
            } catch (Throwable error) {
                if (pathStrippingExtractor != null) {
                    pathStrippingExtractor.finish();
                }
                throw error;
            }
            if (pathStrippingExtractor != null) {
                pathStrippingExtractor.finish();
            }
            // The package is deleted only after every entry has been processed.
            packageFile.delete();
            return outputDir;
        }
        return null;
    }
}
