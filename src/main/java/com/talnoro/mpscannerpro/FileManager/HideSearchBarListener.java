/*
 * Hides the explorer's search bar layout and leaves the current listing unchanged.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

class HideSearchBarListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    HideSearchBarListener(FileExplorerFragment fileExplorerFragment) {
        this.fragment = fileExplorerFragment;
    }

    public void onClick(View view) {
        fragment.searchLayout.setVisibility(View.GONE);
    }
}
