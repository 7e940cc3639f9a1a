/*
 * Stand-in for the Dropbox v1 SDK's AppKeyPair. It only holds the app key and secret; the stand-in
 * sign-in puts the key into the tokens it hands out.
 */
package com.dropbox.client2.session;

public class AppKeyPair {
    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
