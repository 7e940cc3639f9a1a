/*
 * Stand-in for Google Play services' Drive ChangeListener: onChange gets a ChangeEvent on the
 * main thread when a resource of the local Drive is committed or changed (see
 * com.google.android.gms.drive.DriveStore).
 */
package com.google.android.gms.drive.events;

public interface ChangeListener {
    void onChange(ChangeEvent event);
}
