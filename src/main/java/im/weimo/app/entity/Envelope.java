package im.weimo.app.entity;

/** The server's answer: {code, msg, data}; 200 is success, 1001 asks to log in again. */
public class Envelope<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
}
