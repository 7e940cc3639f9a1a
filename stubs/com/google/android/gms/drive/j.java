/*
 * Stand-in for Google Play services' DriveContents (obfuscated name drive.j): new contents for a
 * file of the local Drive; b() is the stream its bytes are written to, and the folder's createFile
 * stores what was written.
 */
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class j {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    j() {
    }

    /** getOutputStream */
    public OutputStream b() {
        return out;
    }

    byte[] bytes() {
        return out.toByteArray();
    }
}
