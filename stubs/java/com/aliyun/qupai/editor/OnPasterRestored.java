package com.aliyun.qupai.editor;

import java.util.List;

/** Stand-in for the video SDK's event that hands back the pasters saved with a project. */
public interface OnPasterRestored {
    void onPasterRestored(List<AliyunPasterController> pasterList);
}
