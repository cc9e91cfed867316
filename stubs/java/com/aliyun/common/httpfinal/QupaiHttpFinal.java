package com.aliyun.common.httpfinal;

/**
 * Stand-in for the video SDK's HTTP helper setup. Nothing here reads a shared client, so
 * initOkHttpFinal does nothing.
 */
public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
