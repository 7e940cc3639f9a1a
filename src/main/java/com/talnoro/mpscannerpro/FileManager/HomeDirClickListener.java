/*
 * Home button of the file explorer: resets the static current directory, which the explorer's
 * listeners share, to the document root and reloads it, even when it is already there.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import com.talnoro.mpscannerpro.DocumentStore;

import java.io.File;

class HomeDirClickListener implements View.OnClickListener {

    final FileExplorerFragment fragment;

    HomeDirClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fragment = fileExplorerFragment;
    }

    public void onClick(View view) {
        FileExplorerFragment.currentDirectory = new File(DocumentStore.rootPath);
        FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, fragment.getActivity());
    }
}
