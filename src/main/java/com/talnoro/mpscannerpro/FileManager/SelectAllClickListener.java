/*
 * Handles the select-all checkbox of the selection bar. It checks every row of currentItems, or
 * clears them all, and writes the resulting count to the bar's label.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class SelectAllClickListener implements View.OnClickListener {
    final FileSelectionModeListener parent;
    final TextView countLabel;

    SelectAllClickListener(FileSelectionModeListener parent, TextView countLabel) {
        this.parent = parent;
        this.countLabel = countLabel;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            int count = FileExplorerFragment.currentItems.size();
            // Both selections are cleared first. Each setItemChecked then fires
            // onItemCheckedStateChanged, which toggles the adapter's map, so starting empty leaves
            // every position selected exactly once.
            FileExplorerFragment.listAdapter.clearSelection();
            FileExplorerFragment.listView.clearChoices();
            for (int x = 0; x < count; x++) {
                FileExplorerFragment.listView.setItemChecked(x, true);
            }
            countLabel.setText(count + " Selected");
        } else {
            // Clearing choices is not reported per row, so the adapter map is cleared directly and
            // redrawn.
            FileExplorerFragment.listAdapter.clearSelection();
            FileExplorerFragment.listView.clearChoices();
            FileExplorerFragment.listAdapter.notifyDataSetChanged();
            countLabel.setText("0 Selected");
        }

    }
}
