package com.talnoro.mpscannerpro.Cloud;

import com.google.android.gms.drive.events.ChangeEvent;

/**
 * Change listener for the created sync folder; it reads the event ID and discards it.
 */
class SyncChangeListener implements com.google.android.gms.drive.events.a {
    final SyncFolderCreateCallback parent;

    SyncChangeListener(SyncFolderCreateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(ChangeEvent event) {
        try {
            // The ID is not stored, and any exception is swallowed.
            event.b().a().toString();
        } catch (Exception e) {
        }
    }
}
