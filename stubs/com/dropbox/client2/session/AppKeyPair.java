/*
 * Stand-in for the Dropbox v1 SDK's AppKeyPair under its plain name: the same thing as
 * com.dropbox.client2.c.l (which holds it all).
 */
package com.dropbox.client2.session;

public class AppKeyPair extends com.dropbox.client2.c.l {
    public AppKeyPair(String key, String secret) {
        super(key, secret);
    }
}
