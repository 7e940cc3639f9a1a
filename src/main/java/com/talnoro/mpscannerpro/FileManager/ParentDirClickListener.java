/*
 * Up-one-level button of the file explorer: unless the static current directory already equals the
 * document root path, ignoring case, it moves to the parent folder and reloads it. This button
 * therefore stops at the root.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import com.talnoro.mpscannerpro.DocumentStore;

import java.io.File;

class ParentDirClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    ParentDirClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fragment = fileExplorerFragment;
    }

    public void onClick(View view) {
        if (!FileExplorerFragment.currentDirectory.getAbsolutePath().equalsIgnoreCase(DocumentStore.rootPath)) {
            FileExplorerFragment.currentDirectory = new File(FileExplorerFragment.currentDirectory.getParent());
            FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, fragment.getActivity());
        }
    }
}
