/*
 * Runs one periodic auto-sync check for the owning service, on a ScheduledExecutorService. Mode 1
 * targets Google Drive and mode 2 targets Dropbox; any other mode does nothing. Each run rereads
 * the preferences and, when auto-sync is off, stops both the schedule and the service. Otherwise
 * it checks the network, refreshes the static pending lists from DocumentStore, and starts a sync
 * when either list has entries.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.util.Log;

import com.talnoro.mpscannerpro.DocumentStore;

import java.util.concurrent.ScheduledExecutorService;

class SyncTimerTask implements Runnable {
    final SychServiceBackground owner;
    final int mode;
    final ScheduledExecutorService executor;

    SyncTimerTask(SychServiceBackground owner, int mode, ScheduledExecutorService executor) {
        this.owner = owner;
        this.mode = mode;
        this.executor = executor;
    }

    @Override
    public void run() {
        Log.i("Thread", "in time threading sytem");
        boolean autoSyncDrive;
        boolean autoSyncWifiDrive;
        // Both preferences default to false, so a missing auto_sych_drive entry ends the schedule
        // just as an explicit false does.
        if (this.mode == 1) {
            autoSyncDrive = this.owner.prefs.getBoolean("auto_sych_drive", false);
            autoSyncWifiDrive = this.owner.prefs.getBoolean("wifi_auto_sych_drive", false);
            if (!autoSyncDrive) {
                // shutdownNow keeps this executor from running further periods before the service
                // stops itself.
                this.executor.shutdownNow();
                this.owner.stopSelf();
            } else if (autoSyncWifiDrive) {
                if (this.owner.isWifiConnected()) {
                    SychServiceBackground.pendingFiles = DocumentStore.getActiveFolders();
                    SychServiceBackground.pendingAttachments = DocumentStore.getPendingFiles();
                    // Sync runs if either list is non-null and non-empty: for example, 0 active
                    // folders and 2 pending files still trigger a sync.
                    if ((SychServiceBackground.pendingFiles != null && SychServiceBackground.pendingFiles.size() > 0) || (SychServiceBackground.pendingAttachments != null && SychServiceBackground.pendingAttachments.size() > 0)) {
                        this.owner.syncToGoogleDrive();
                    }
                }
            } else if (this.owner.isNetworkAvailable()) {
                SychServiceBackground.pendingFiles = DocumentStore.getActiveFolders();
                SychServiceBackground.pendingAttachments = DocumentStore.getPendingFiles();
                if ((SychServiceBackground.pendingFiles != null && SychServiceBackground.pendingFiles.size() > 0) || (SychServiceBackground.pendingAttachments != null && SychServiceBackground.pendingAttachments.size() > 0)) {
                    this.owner.syncToGoogleDrive();
                }
            }
        } else if (this.mode == 2) {
            // The Dropbox branch mirrors the Drive branch, with its own preference keys and
            // syncToDropbox.
            autoSyncDrive = this.owner.prefs.getBoolean("auto_sych_dropbox", false);
            autoSyncWifiDrive = this.owner.prefs.getBoolean("wifi_auto_sych_dropbox", false);
            if (!autoSyncDrive) {
                this.executor.shutdownNow();
                this.owner.stopSelf();
            } else if (autoSyncWifiDrive) {
                if (this.owner.isWifiConnected()) {
                    SychServiceBackground.pendingFiles = DocumentStore.getActiveFolders();
                    SychServiceBackground.pendingAttachments = DocumentStore.getPendingFiles();
                    if ((SychServiceBackground.pendingFiles != null && SychServiceBackground.pendingFiles.size() > 0) || (SychServiceBackground.pendingAttachments != null && SychServiceBackground.pendingAttachments.size() > 0)) {
                        this.owner.syncToDropbox();
                    }
                }
            } else if (this.owner.isNetworkAvailable()) {
                SychServiceBackground.pendingFiles = DocumentStore.getActiveFolders();
                SychServiceBackground.pendingAttachments = DocumentStore.getPendingFiles();
                if ((SychServiceBackground.pendingFiles != null && SychServiceBackground.pendingFiles.size() > 0) || (SychServiceBackground.pendingAttachments != null && SychServiceBackground.pendingAttachments.size() > 0)) {
                    this.owner.syncToDropbox();
                }
            }
        }
    }
}
