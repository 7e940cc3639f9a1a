/*
 * Stand-in for Google Play services' Status: the outcome of a call (a status code from
 * CommonStatusCodes and a message). It is itself a Result, as calls that only succeed or fail
 * return it.
 */
package com.google.android.gms.common.api;

public class Status implements Result {
    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == CommonStatusCodes.SUCCESS;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
