/*
 * Stand-in for the Dropbox v1 SDK's DropboxAPI under its plain name: the same thing as
 * com.dropbox.client2.a_2 (which holds it all, and says where the account's folder is).
 */
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;

public class DropboxAPI extends a_2 {
    public DropboxAPI(AndroidAuthSession session) {
        super(session);
    }

    public com.dropbox.client2.android.a getSession() {
        return a();
    }
}
