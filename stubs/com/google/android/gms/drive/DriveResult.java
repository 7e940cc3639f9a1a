/*
 * Part of the Google Play services Drive stand-in (see com.google.android.gms.drive.Drive): what
 * every result of the local Drive holds, its status getStatus() and the value the call gave (null
 * when it failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class DriveResult<T> implements Result {
    private final Status status;
    final T value;

    DriveResult(Status status, T value) {
        this.status = status;
        this.value = value;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
