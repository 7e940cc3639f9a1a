/*
 * Makes the explorer's search bar layout visible; the search itself runs in
 * SearchEditorActionListener when the query is submitted.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

class ShowSearchBarListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    ShowSearchBarListener(FileExplorerFragment fileExplorerFragment) {
        this.fragment = fileExplorerFragment;
    }

    public void onClick(View view) {
        fragment.searchLayout.setVisibility(View.VISIBLE);
    }
}
