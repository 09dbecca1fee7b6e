package com.dl.common.bean;

/** An event passed to the fragments through the event bus. */
public class MsgEvent {
    public final int code;
    public final String msg;

    public MsgEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
