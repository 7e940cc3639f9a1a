/*
 * Handles a choice in the sort popup. Each of the four sort items stores its number, 1 to 4, in
 * FileExplorerFragment.sortOrder and reloads the current directory into the fragment's activity.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.talnoro.mpscannerpro.R;

class SortMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final FilterMenuClickListener owner;

    SortMenuItemListener(FilterMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.sort_1) {
            // The new order is stored before loadDirectory is called, so the static value is
            // already updated when the reload starts.
            FileExplorerFragment.sortOrder = 1;
            FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, this.owner.fragment.getActivity());
        } else if (item.getItemId() == R.id.sort_2) {
            FileExplorerFragment.sortOrder = 2;
            FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, this.owner.fragment.getActivity());
        } else if (item.getItemId() == R.id.sort_3) {
            FileExplorerFragment.sortOrder = 3;
            FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, this.owner.fragment.getActivity());
        } else if (item.getItemId() == R.id.sort_4) {
            FileExplorerFragment.sortOrder = 4;
            FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, this.owner.fragment.getActivity());
        }
        // Returns true for every item, including ids other than the four sort items, which change
        // nothing.
        return true;
    }
}
