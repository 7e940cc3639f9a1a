package com.talnoro.mpscannerpro.FileManager;

import android.support.v7.widget.PopupMenu;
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

        // The menu is inflated and its listener registered before show() opens the popup.
        PopupMenu popupMenu = new PopupMenu(this.fragment.getActivity(), FileExplorerFragment.sortButton);
        //Inflating the Popup using xml file
        popupMenu.getMenuInflater().inflate(R.menu.filter_menu, popupMenu.getMenu());

        //registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener(new SortMenuItemListener(this));
        popupMenu.show();
    }

}
