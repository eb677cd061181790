package com.calravo.core.exception;

/** A failed request: the HTTP code (or -1 when no answer came) and its message. */
public class NetWorkError extends Exception {
    private final int code;

    public NetWorkError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
