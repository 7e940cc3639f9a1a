/*
 * Stand-in for the Dropbox v1 SDK's exception (obfuscated name com.dropbox.client2.a.a): thrown by
 * the a_2/DropboxAPI calls when there is no access token or the account folder refuses the change.
 */
package com.dropbox.client2.a;

public class a extends Exception {
    public a(String message) {
        super(message);
    }

    public a(String message, Throwable cause) {
        super(message, cause);
    }
}
