package com.aliyun.qupai.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video SDK's paster manager: makes the paster controllers of a project and keeps
 * them with the project (for this process), handing them back when an editor opens it again.
 */
public class AliyunPasterManager {
    private static final Map<String, List<AliyunPasterController>> PROJECTS = new HashMap<>();
    private final List<AliyunPasterController> pasters;
    private final AliyunIPlayer player;
    private int displayWidth;
    private int displayHeight;

    AliyunPasterManager(String project, AliyunIPlayer player) {
        if (!PROJECTS.containsKey(project)) {
            PROJECTS.put(project, new ArrayList<AliyunPasterController>());
        }
        pasters = PROJECTS.get(project);
        this.player = player;
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setOnPasterRestoreListener(OnPasterRestored listener) {
        listener.onPasterRestored(new ArrayList<>(pasters));
    }

    /** A paster from the player's position to the end; path is its folder (null: a plain subtitle). */
    public AliyunPasterController addPaster(String path, int type) {
        long start = player.getCurrentPosition();
        AliyunPasterController controller = new AliyunPasterController(type, path, start, player.getDuration() - start);
        pasters.add(controller);
        return controller;
    }
}
