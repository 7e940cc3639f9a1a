/*
 * Switches the file explorer to grid view. It swaps which toggle button is visible, hides the list
 * and shows the grid. It then gives the grid a new FileGridAdapter over the fragment's static
 * currentItems.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import com.talnoro.mpscannerpro.R;

class GridViewClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    GridViewClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FileExplorerFragment.gridViewButton.setVisibility(View.GONE);
        FileExplorerFragment.listViewButton.setVisibility(View.VISIBLE);
        FileExplorerFragment.listView.setVisibility(View.GONE);
        FileExplorerFragment.gridView.setVisibility(View.VISIBLE);
        // A fresh adapter on each click picks up the items current at that moment.
        FileGridAdapter grid = new FileGridAdapter(this.fragment.getActivity(), R.layout.gridview_layout, FileExplorerFragment.currentItems);
        FileExplorerFragment.gridView.setAdapter(grid);
    }
}
