/*
 * The working part of the Google Play services Drive stand-in: the account is a local folder (the
 * system property "drive.account.dir", by default <java.io.tmpdir>/drive-account). Each resource
 * is a sub-folder named by its resource id, with metadata.properties (title, mimeType, parent,
 * trashed, created, "property.<key>" per custom property) and, for a file, "content". The root
 * folder has the id "root" and is made when first needed.
 *
 * Change events: a resource made here is committed at once; the first change listener added to it
 * then gets one ChangeEvent for that commit, and listeners of a resource get one when it is later
 * trashed. Events and result callbacks arrive on the main thread.
 */
package com.google.android.gms.drive;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.ChangeListener;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

final class DriveStore {
    static final String ROOT_ID = "root";
    static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    static final Status SUCCESS = new Status(CommonStatusCodes.SUCCESS, null);

    private static final Map<String, List<ChangeListener>> listeners =
            new HashMap<String, List<ChangeListener>>();
    private static final Set<String> commitsToReport = new HashSet<String>();
    private static long lastCreated;

    private DriveStore() {
    }

    static File accountDir() {
        return new File(System.getProperty("drive.account.dir",
                new File(System.getProperty("java.io.tmpdir"), "drive-account").getPath()));
    }

    static Status failure(String message) {
        return new Status(CommonStatusCodes.INTERNAL_ERROR, message);
    }

    /** Makes the root folder if the account has none yet. */
    static synchronized void root() {
        if (read(ROOT_ID) == null) {
            Properties p = new Properties();
            p.setProperty("title", "My Drive");
            p.setProperty("mimeType", FOLDER_MIME);
            p.setProperty("trashed", "false");
            p.setProperty("created", String.valueOf(nextCreated()));
            write(ROOT_ID, p);
        }
    }

    /** The metadata of a resource, or null when the account has none with that id. */
    static synchronized Properties load(String resourceId) {
        if (ROOT_ID.equals(resourceId)) {
            root();
        }
        return read(resourceId);
    }

    static boolean isFolder(Properties p) {
        return p != null && FOLDER_MIME.equals(p.getProperty("mimeType"));
    }

    /**
     * Makes a folder (content null) or a file in the folder parentId, from the change set's title,
     * MIME type and custom properties. Returns the new resource id, or null when parentId is no
     * folder of the account.
     */
    static synchronized String create(String parentId, MetadataChangeSet changeSet, byte[] content) {
        Properties parent = load(parentId);
        if (!isFolder(parent)) {
            return null;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        Properties p = new Properties();
        if (changeSet.title != null) {
            p.setProperty("title", changeSet.title);
        }
        if (content == null) {
            p.setProperty("mimeType", FOLDER_MIME);
        } else if (changeSet.mimeType != null) {
            p.setProperty("mimeType", changeSet.mimeType);
        }
        p.setProperty("parent", parentId);
        p.setProperty("trashed", "false");
        p.setProperty("created", String.valueOf(nextCreated()));
        for (Map.Entry<CustomPropertyKey, String> e : changeSet.properties.entrySet()) {
            p.setProperty("property." + e.getKey().getKey(), e.getValue());
        }
        File dir = new File(accountDir(), id);
        dir.mkdirs();
        if (content != null) {
            try (OutputStream out = new FileOutputStream(new File(dir, "content"))) {
                out.write(content);
            } catch (IOException ex) {
                throw new IllegalStateException("Cannot write to the Drive folder " + dir, ex);
            }
        }
        write(id, p);
        commitsToReport.add(id);
        return id;
    }

    /** Resources matching the query: in folder parentId, or anywhere in the account when null. */
    static synchronized List<Metadata> query(String parentId, Query query) {
        List<Metadata> found = new ArrayList<Metadata>();
        root();
        File[] dirs = accountDir().listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            Properties p = read(dir.getName());
            if (p == null || (parentId != null && !parentId.equals(p.getProperty("parent")))) {
                continue;
            }
            if (query == null || query.matches(p)) {
                found.add(new Metadata(new DriveId(dir.getName()), p));
            }
        }
        Collections.sort(found, new Comparator<Metadata>() {
            @Override
            public int compare(Metadata x, Metadata y) {
                return Long.compare(x.created(), y.created());
            }
        });
        return found;
    }

    /** Moves a resource to the trash; its listeners get a ChangeEvent. False when there is none. */
    static synchronized boolean trash(String resourceId) {
        Properties p = load(resourceId);
        if (p == null) {
            return false;
        }
        p.setProperty("trashed", "true");
        write(resourceId, p);
        List<ChangeListener> current = listeners.get(resourceId);
        if (current != null) {
            for (ChangeListener listener : current) {
                post(listener, resourceId);
            }
        }
        return true;
    }

    static synchronized boolean addListener(String resourceId, ChangeListener listener) {
        if (load(resourceId) == null) {
            return false;
        }
        List<ChangeListener> current = listeners.get(resourceId);
        if (current == null) {
            current = new ArrayList<ChangeListener>();
            listeners.put(resourceId, current);
        }
        current.add(listener);
        if (commitsToReport.remove(resourceId)) {
            post(listener, resourceId);
        }
        return true;
    }

    static synchronized boolean removeListener(String resourceId, ChangeListener listener) {
        List<ChangeListener> current = listeners.get(resourceId);
        return current != null && current.remove(listener);
    }

    private static void post(final ChangeListener listener, final String resourceId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onChange(new ChangeEvent(new DriveId(resourceId)));
            }
        });
    }

    private static long nextCreated() {
        lastCreated = Math.max(lastCreated + 1, System.currentTimeMillis());
        return lastCreated;
    }

    private static Properties read(String resourceId) {
        if (resourceId == null || resourceId.isEmpty() || resourceId.contains("/")) {
            return null;
        }
        File file = new File(new File(accountDir(), resourceId), "metadata.properties");
        if (!file.isFile()) {
            return null;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read " + file, ex);
        }
        return p;
    }

    private static void write(String resourceId, Properties p) {
        File dir = new File(accountDir(), resourceId);
        dir.mkdirs();
        File tmp = new File(dir, "metadata.properties.tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            p.store(out, null);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot write to the Drive folder " + dir, ex);
        }
        try {
            Files.move(tmp.toPath(), new File(dir, "metadata.properties").toPath(),
                    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot write to the Drive folder " + dir, ex);
        }
    }
}
