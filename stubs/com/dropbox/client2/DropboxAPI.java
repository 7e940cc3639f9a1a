/*
 * Stand-in for the Dropbox v1 SDK's DropboxAPI. Dropbox's servers can't be had: the account is a
 * local folder, named by the system property "dropbox.account.dir", by default
 * <java.io.tmpdir>/dropbox-account. A Dropbox path ("/Work", "BACKUP x//A/doc.pdf") is a path inside
 * that folder. createFolder(path) creates a folder (and its parents); putFileOverwrite(path,
 * stream, length, listener) puts a file: length bytes from the stream, replacing any file of that
 * path, parents created. Every call needs the session's access token; without one it fails with
 * DropboxException, as does a change the folder refuses.
 */
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DropboxAPI {
    private final AndroidAuthSession session;

    public DropboxAPI(AndroidAuthSession session) {
        this.session = session;
    }

    private static File accountDir() {
        return new File(System.getProperty("dropbox.account.dir",
                new File(System.getProperty("java.io.tmpdir"), "dropbox-account").getPath()));
    }

    public AndroidAuthSession getSession() {
        return session;
    }

    public void createFolder(String path) throws DropboxException {
        File dir = resolve(path);
        dir.mkdirs();
        if (!dir.isDirectory()) {
            throw new DropboxException("Cannot create folder " + path);
        }
    }

    /** The progress listener (last argument) is not called. */
    public void putFileOverwrite(String path, InputStream in, long length, Object listener) throws DropboxException {
        File target = resolve(path);
        File parent = target.getParentFile();
        parent.mkdirs();
        try {
            File part = File.createTempFile(".upload", ".part", parent);
            try (OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                long left = length;
                while (left > 0) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) {
                        throw new IOException("Stream ended " + left + " bytes short of " + length);
                    }
                    out.write(buf, 0, n);
                    left -= n;
                }
            } catch (IOException e) {
                part.delete();
                throw e;
            }
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new DropboxException("Cannot put file " + path, e);
        }
    }

    private File resolve(String path) throws DropboxException {
        if (session.getOAuth2AccessToken() == null) {
            throw new DropboxException("Unauthorized: no access token");
        }
        return new File(accountDir(), path);
    }
}
