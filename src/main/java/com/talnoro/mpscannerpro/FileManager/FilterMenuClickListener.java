package com.talnoro.mpscannerpro.FileManager;

import android.support.v7.widget.dr;
import android.view.View;

import com.talnoro.mpscannerpro.R;

/**
 * Opens the sort popup anchored to the shared sort button.
 */
class FilterMenuClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    FilterMenuClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The menu is inflated and its listener registered before c() shows the popup.
        dr popupMenu = new dr(this.fragment.h(), FileExplorerFragment.sortButton);
        //Inflating the Popup using xml file
        popupMenu.b().inflate(R.menu.filter_menu, popupMenu.a());

        //registering popup with OnMenuItemClickListener
        popupMenu.a(new SortMenuItemListener(this));
        popupMenu.c();
    }

}
