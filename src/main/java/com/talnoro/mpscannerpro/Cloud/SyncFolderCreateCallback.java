package com.talnoro.mpscannerpro.Cloud;

/**
 * After the sync folder is created, attaches a change listener to the new resource.
 */
class SyncFolderCreateCallback implements com.google.android.gms.common.api.z {
    final SychServiceBackground owner;

    SyncFolderCreateCallback(SychServiceBackground owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.google.android.gms.common.api.y result) {
        onSyncFolderCreated((com.google.android.gms.drive.n) result);
    }

    public void onSyncFolderCreated(com.google.android.gms.drive.n result) {
        if (result.b().e()) {
            // Nothing happens on failure; no toast or retry.
            com.google.android.gms.drive.a.h.a(SychServiceBackground.driveClient, result.a().a()).a(SychServiceBackground.driveClient, new SyncChangeListener(this));
        }
    }
}
