/*
 * Stand-in for the Dropbox v1 SDK's DropboxException: thrown by the DropboxAPI calls when there is
 * no access token or the account folder refuses the change.
 */
package com.dropbox.client2.exception;

public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(String message, Throwable cause) {
        super(message, cause);
    }
}
