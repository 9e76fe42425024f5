package com.ft.okhttp.exception;

/**
 * A failed request: -1 when the server could not be reached or did not answer with success.
 */
public class OkHttpException extends Exception {

    private int ecode;

    public OkHttpException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
    }

    public int getEcode() {
        return ecode;
    }

    @Override
    public String toString() {
        return "OkHttpException(" + ecode + "): " + getMessage();
    }
}
