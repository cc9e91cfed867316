package com.aliyun.qupai.editor;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import com.aliyun.struct.effect.EffectFilter;

/**
 * Stand-in for the video SDK's editor of a project file (see impl.k for its format). No renderer:
 * applying a filter, MV, music, mix weight or watermark only answers 0 (success); it makes the
 * player (a clock over the project's duration), the paster manager and the paint controller.
 */
public class AliyunIEditor {
    private final String project;
    private final OnPlayCallback callback;
    private AliyunIPlayer player;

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
        return 0;
    }

    /** path: the MV folder of the chosen aspect, null for none. */
    public int applyMV(String path) {
        return 0;
    }

    /** path: the music file, null for none. */
    public int applyMusic(String path) {
        return 0;
    }

    /** weight 0-100: the music's share against the video's own sound. */
    public int applyMusicMixWeight(int weight) {
        return 0;
    }

    public int applyWaterMark(String path, float width, float height, float x, float y) {
        return 0;
    }
}
