/*
 * Single enum constant that holds one AliyunICompose instance. The instance is obtained once, when
 * the constant is initialized, and is shared through getCompose.
 */
package com.aliyun.demo.publish;

import com.aliyun.qupai.editor.AliyunICompose;

public enum ComposeHolder {
    /** 单例对象 */
    INSTANCE;
    /** vod编辑器 */
    private AliyunICompose compose;
    ComposeHolder() {
        compose = com.aliyun.qupai.editor.impl.k.a();
    }
    /**
     * 获取vod编辑器
     */
    public AliyunICompose getCompose() {
        return compose;
    }
}
