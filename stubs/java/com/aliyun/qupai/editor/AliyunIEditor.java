package com.aliyun.qupai.editor;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import com.aliyun.struct.effect.EffectFilter;

/**
 * Stand-in for the video SDK's editor of a project file (see impl.k for its format). No renderer:
 * it keeps what is applied (filter, MV, music and its mix weight, watermark) and makes the player
 * (a clock over the project's duration), the paster manager and the paint controller.
 */
public class AliyunIEditor {
    private final String project;
    private final OnPlayCallback callback;
    private AliyunIPlayer player;
    private String filter;
    private String mv;
    private String music;
    private int mixWeight;
    private String watermark;

    public AliyunIEditor(Uri projectUri, OnPlayCallback callback) {
        project = projectUri.getPath();
        this.callback = callback;
    }

    public int init(SurfaceView surface) {
        AliyunIThumbnailFetcher reader = a_2.a();
        int result = reader.fromConfigJson(project);
        player = new AliyunIPlayer(reader.getTotalDuration(), surface, callback);
        return result;
    }

    public AliyunIPlayer createAliyunPlayer() {
        return player;
    }

    public AliyunPasterManager createPasterManager() {
        return new AliyunPasterManager(project, player);
    }

    public AliyunICanvasController obtainCanvasController(Context context, int width, int height) {
        return new AliyunICanvasController(context, width, height);
    }

    public int applyFilter(EffectFilter effectFilter) {
        filter = effectFilter.getPath();
        return 0;
    }

    /** path: the MV folder of the chosen aspect, null for none. */
    public int applyMV(String path) {
        mv = path;
        return 0;
    }

    /** path: the music file, null for none. */
    public int applyMusic(String path) {
        music = path;
        return 0;
    }

    /** weight 0-100: the music's share against the video's own sound. */
    public int applyMusicMixWeight(int weight) {
        mixWeight = weight;
        return 0;
    }

    public String getMusic() {
        return music;
    }

    public int getMusicMixWeight() {
        return mixWeight;
    }

    public int applyWaterMark(String path, float width, float height, float x, float y) {
        watermark = path;
        return 0;
    }
}
