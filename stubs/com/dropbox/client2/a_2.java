/*
 * Stand-in for the Dropbox v1 SDK's API object (obfuscated name com.dropbox.client2.a_2; the plain
 * name com.dropbox.client2.DropboxAPI extends it, so both are one thing). Dropbox's servers can't be
 * had: the account is a local folder, named by the system property "dropbox.account.dir", by
 * default <java.io.tmpdir>/dropbox-account. A Dropbox path ("/Work", "BACKUP x//A/doc.pdf") is a
 * path inside that folder. a(path) creates a folder (and its parents); a(path, stream, length, l)
 * puts a file: length bytes from the stream, replacing any file of that path, parents created.
 * Every call needs the session's access token; without one it fails with
 * com.dropbox.client2.a.a, as does a change the folder refuses.
 */
package com.dropbox.client2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class a_2 {
    private final com.dropbox.client2.android.a session;

    public a_2(com.dropbox.client2.android.a session) {
        this.session = session;
    }

    private static File accountDir() {
        return new File(System.getProperty("dropbox.account.dir",
                new File(System.getProperty("java.io.tmpdir"), "dropbox-account").getPath()));
    }

    /** getSession. */
    public com.dropbox.client2.android.a a() {
        return session;
    }

    /** createFolder. */
    public void a(String path) throws com.dropbox.client2.a.a {
        File dir = resolve(path);
        dir.mkdirs();
        if (!dir.isDirectory()) {
            throw new com.dropbox.client2.a.a("Cannot create folder " + path);
        }
    }

    /** putFileOverwrite; the progress listener (last argument) is not called. */
    public void a(String path, InputStream in, long length, Object listener) throws com.dropbox.client2.a.a {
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
            throw new com.dropbox.client2.a.a("Cannot put file " + path, e);
        }
    }

    private File resolve(String path) throws com.dropbox.client2.a.a {
        if (session.d() == null) {
            throw new com.dropbox.client2.a.a("Unauthorized: no access token");
        }
        return new File(accountDir(), path);
    }
}
