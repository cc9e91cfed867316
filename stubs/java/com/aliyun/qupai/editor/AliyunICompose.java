package com.aliyun.qupai.editor;

/**
 * Stand-in for the video SDK's composer interface: turns a project file into one video file.
 */
public interface AliyunICompose {

    /** Starts composing the project at configPath into outputPath; 0 when started. */
    int compose(String configPath, String outputPath, AliyunIComposeCallBack callback);

    void cancelCompose();

    interface AliyunIComposeCallBack {
        void onComposeError(int errorCode);

        void onComposeProgress(int progress);

        void onComposeCompleted();
    }
}
