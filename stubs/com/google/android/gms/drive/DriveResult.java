/*
 * Part of the Google Play services Drive stand-in (see com.google.android.gms.drive.a): what every
 * result of the local Drive holds, its status b() and the value the call gave (null when it failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

abstract class DriveResult<T> implements com.google.android.gms.common.api.y {
    private final Status status;
    final T value;

    DriveResult(Status status, T value) {
        this.status = status;
        this.value = value;
    }

    /** getStatus */
    @Override
    public Status b() {
        return status;
    }
}
