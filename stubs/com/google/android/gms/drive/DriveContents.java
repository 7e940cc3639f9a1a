/*
 * Stand-in for Google Play services' DriveContents: new contents for a file of the local Drive;
 * getOutputStream() is the stream its bytes are written to, and the folder's createFile stores
 * what was written.
 */
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class DriveContents {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    DriveContents() {
    }

    public OutputStream getOutputStream() {
        return out;
    }

    byte[] bytes() {
        return out.toByteArray();
    }
}
