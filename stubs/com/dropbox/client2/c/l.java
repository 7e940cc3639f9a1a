/*
 * Stand-in for the Dropbox v1 SDK's app key pair (obfuscated name com.dropbox.client2.c.l; the plain
 * name com.dropbox.client2.session.AppKeyPair extends it, so both are one thing). It only holds the
 * app key and secret; the stand-in sign-in puts the key into the tokens it hands out.
 */
package com.dropbox.client2.c;

public class l {
    public final String a;
    public final String b;

    public l(String key, String secret) {
        a = key;
        b = secret;
    }
}
