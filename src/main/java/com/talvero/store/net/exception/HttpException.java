/*
 * Wraps an underlying Throwable as a checked exception, optionally with a numeric code and a
 * message meant for display. code is an Integer so that null can mean no code was given. The
 * one-argument constructor leaves both code and displayMessage unset. The setters let a caller
 * fill them in after construction.
 */
package com.talvero.store.net.exception;

public class HttpException extends Exception {
    private Integer code = null;
    private String displayMessage;

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public HttpException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public HttpException(Throwable throwable, int code, String displayMessage) {
        super(throwable);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public Integer getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
