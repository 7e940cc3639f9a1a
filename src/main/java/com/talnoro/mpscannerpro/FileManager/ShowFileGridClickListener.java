/*
 * Switches the explorer from grid to list display. It hides the list button and the grid view,
 * shows the grid button and the list view, and builds a new FileListAdapter over the shared
 * currentItems so the list shows the same entries.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import com.talnoro.mpscannerpro.R;

class ShowFileGridClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    ShowFileGridClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fragment = fileExplorerFragment;
    }

    public void onClick(View view) {
        FileExplorerFragment.listViewButton.setVisibility(View.GONE);
        FileExplorerFragment.gridViewButton.setVisibility(View.VISIBLE);
        FileExplorerFragment.gridView.setVisibility(View.GONE);
        FileExplorerFragment.listView.setVisibility(View.VISIBLE);
        FileExplorerFragment.listAdapter = new FileListAdapter(fragment.getActivity(), R.layout.file_view, FileExplorerFragment.currentItems);
        FileExplorerFragment.listView.setAdapter(FileExplorerFragment.listAdapter);
    }
}
