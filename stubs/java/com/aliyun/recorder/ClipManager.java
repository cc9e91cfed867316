package com.aliyun.recorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's clip manager: the recorded clip files of one recording, with their
 * lengths and the length limits (ms).
 */
public class ClipManager {
    private final List<String> paths = new ArrayList<>();
    private final List<Integer> durations = new ArrayList<>();
    private int maxDuration;
    private int minDuration;

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    /** Total length of the clips, ms. */
    public int getDuration() {
        int total = 0;
        for (int duration : durations) {
            total += duration;
        }
        return total;
    }

    public int getPartCount() {
        return paths.size();
    }

    public List<String> getVideoPathList() {
        return paths;
    }

    public void addPart(String path, int duration) {
        paths.add(path);
        durations.add(duration);
    }

    public void deleteLastPart() {
        if (!paths.isEmpty()) {
            new File(paths.remove(paths.size() - 1)).delete();
            durations.remove(durations.size() - 1);
        }
    }

    public void deleteAllPart() {
        while (!paths.isEmpty()) {
            deleteLastPart();
        }
    }
}
