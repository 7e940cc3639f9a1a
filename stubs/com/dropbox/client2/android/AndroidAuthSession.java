/*
 * Stand-in for the Dropbox v1 SDK's AndroidAuthSession. It holds the OAuth2 access token that
 * DropboxAPI needs for every call. The OAuth sign-in is a plain stand-in:
 * startOAuth2Authentication(Context), started from an activity, authorises at once and hands out a
 * fresh token (no browser, no Dropbox app); authenticationSuccessful() then reports the sign-in as
 * successful, finishAuthentication() finishes it and getOAuth2AccessToken() returns the token.
 */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AppKeyPair;

import java.util.UUID;

public class AndroidAuthSession {
    private final AppKeyPair appKeys;
    private String accessToken;
    private String grantedToken;

    public AndroidAuthSession(AppKeyPair appKeys) {
        this.appKeys = appKeys;
    }

    /** The session uses this token from now on. */
    public void setOAuth2AccessToken(String token) {
        accessToken = token;
    }

    /** The stand-in authorises at once and hands out a new token. */
    public void startOAuth2Authentication(Context context) {
        grantedToken = appKeys.key + "-" + UUID.randomUUID();
    }

    /** True once a sign-in started here has been authorised. */
    public boolean authenticationSuccessful() {
        return grantedToken != null;
    }

    /** Takes the handed-out token; without an authorised sign-in it fails. */
    public void finishAuthentication() {
        if (grantedToken == null) {
            throw new IllegalStateException("No authorised sign-in to finish");
        }
        accessToken = grantedToken;
    }

    public String getOAuth2AccessToken() {
        return accessToken;
    }
}
