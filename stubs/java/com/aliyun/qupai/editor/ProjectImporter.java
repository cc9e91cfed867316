package com.aliyun.qupai.editor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the video SDK's importer: takes the clips in order and writes the project file that
 * the composer (impl.k) and the thumbnail fetcher (a_2) read:
 * {"clips": [{"path": "/.../clip1.mp4", "duration": 2000}, ...]} (duration in ms).
 */
public class ProjectImporter {
    private final JSONArray clips = new JSONArray();

    public void addClip(String path, long duration) throws Exception {
        clips.put(new JSONObject().put("path", path).put("duration", duration));
    }

    /** Writes the project to file and returns its path. */
    public String writeProject(File file) throws Exception {
        Files.write(file.toPath(), new JSONObject().put("clips", clips).toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }
}
