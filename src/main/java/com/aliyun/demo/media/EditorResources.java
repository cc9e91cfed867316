package com.aliyun.demo.media;

import com.aliyun.demo.recorder.asset.AssetCopier;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑用的资源
 */
public class EditorResources {

    /**
     * 滤镜目录（AssetCopier.init拷贝出的AliyunDemo/filter下的各个目录），按名字排序
     */
    public static List<String> getFilterList() {
        List<String> filters = new ArrayList<>();
        File[] dirs = new File(AssetCopier.demoDir, "filter").listFiles();
        if (dirs != null) {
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
