package com.aliyun.struct.form;

import java.util.List;

/**
 * Stand-in for the video SDK's preview resource form: a group of face stickers on the material
 * server, parsed from its JSON by field name.
 */
public class PreviewResourceForm {
    private List<PreviewPasterForm> pasterList;

    public List<PreviewPasterForm> getPasterList() { return pasterList; }
}
