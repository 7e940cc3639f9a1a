/*
 * Stand-in for the Dropbox v1 SDK's AndroidAuthSession under its plain name: the same thing as
 * com.dropbox.client2.android.a (which holds it all).
 */
package com.dropbox.client2.android;

import com.dropbox.client2.session.AppKeyPair;

public class AndroidAuthSession extends a {
    public AndroidAuthSession(AppKeyPair appKeys) {
        super(appKeys);
    }

    public void setOAuth2AccessToken(String token) {
        a(token);
    }
}
