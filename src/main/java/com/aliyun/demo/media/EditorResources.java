/*
 * Lists the directories under the demo directory's filter folder, as full paths in name order.
 */
package com.aliyun.demo.media;

import com.aliyun.demo.recorder.asset.AssetCopier;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Resources for the editor
 */
public class EditorResources {

    /**
     * Filter directories (the directories under AliyunDemo/filter copied out by AssetCopier.init), sorted by name
     */
    public static List<String> getFilterList() {
        List<String> filters = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read, which yields an
        // empty list rather than an error.
        File[] dirs = new File(AssetCopier.demoDir, "filter").listFiles();
        if (dirs != null) {
            // File ordering compares path names, and the entries share one parent, so this sorts
            // them by name. Plain files in the folder are skipped below.
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    filters.add(dir.getPath());
                }
            }
        }
        return filters;
    }
}
