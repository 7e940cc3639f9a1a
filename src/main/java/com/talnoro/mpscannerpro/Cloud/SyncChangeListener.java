/*
 * Reacts to a change on a folder created during sync by reading the item's resource ID; any
 * exception from that read is caught and ignored.
 */
package com.talnoro.mpscannerpro.Cloud;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.ChangeListener;

class SyncChangeListener implements ChangeListener {
    final SyncFolderCreateCallback parent;

    SyncChangeListener(SyncFolderCreateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onChange(ChangeEvent event) {
        try {
            event.getDriveId().getResourceId().toString();
        } catch (Exception e) {
        }
    }
}
