/*
 * Stand-in for Google Play services' DriveFile: a file of the local Drive (see
 * com.google.android.gms.drive.Drive), as DriveApi.getFile and DriveFolder.DriveFileResult give
 * it; everything it does is DriveResource's.
 */
package com.google.android.gms.drive;

public class DriveFile extends DriveResource {
    DriveFile(DriveId driveId) {
        super(driveId);
    }
}
