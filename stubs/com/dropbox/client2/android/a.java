/*
 * Stand-in for the Dropbox v1 SDK's Android session (obfuscated name com.dropbox.client2.android.a;
 * the plain name AndroidAuthSession extends it, so both are one thing). It holds the OAuth2 access
 * token that a_2 needs for every call. The OAuth sign-in is a plain stand-in: a(Context), started
 * from an activity, authorises at once and hands out a fresh token (no browser, no Dropbox app);
 * a() then reports the sign-in as successful, b() finishes it and d() returns the token.
 */
package com.dropbox.client2.android;

import android.content.Context;

import java.util.UUID;

public class a {
    private final com.dropbox.client2.c.l appKeys;
    private String accessToken;
    private String grantedToken;

    public a(com.dropbox.client2.c.l appKeys) {
        this.appKeys = appKeys;
    }

    /** setOAuth2AccessToken: the session uses this token from now on. */
    public void a(String token) {
        accessToken = token;
    }

    /** startOAuth2Authentication: the stand-in authorises at once and hands out a new token. */
    public void a(Context context) {
        grantedToken = appKeys.a + "-" + UUID.randomUUID();
    }

    /** authenticationSuccessful: true once a sign-in started here has been authorised. */
    public boolean a() {
        return grantedToken != null;
    }

    /** finishAuthentication: takes the handed-out token; without an authorised sign-in it fails. */
    public void b() {
        if (grantedToken == null) {
            throw new IllegalStateException("No authorised sign-in to finish");
        }
        accessToken = grantedToken;
    }

    /** getOAuth2AccessToken. */
    public String d() {
        return accessToken;
    }
}
