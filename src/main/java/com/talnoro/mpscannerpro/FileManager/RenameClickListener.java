/*
 * Handles the rename button of the selection bar. When the adapter's selection map holds exactly
 * one entry, it opens a dialog with a text field and hands the field and the selection to
 * RenamePositiveListener, which applies the new name.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class RenameClickListener implements View.OnClickListener {
    final FileSelectionModeListener parent;
    final ActionMode mode;

    RenameClickListener(FileSelectionModeListener parent, ActionMode mode) {
        this.parent = parent;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        SparseBooleanArray selected = FileExplorerFragment.listAdapter.getSelectedPositions();
        // With more than one entry, a toast appears only when the first entry is true, and the
        // orientation is unlocked; the selection bar stays open.
        if (selected.size() != 1) {
            if (selected.valueAt(0)) {
                Toast.makeText(parent.explorer.getActivity(), "You Can Rename Only 1 File", Toast.LENGTH_SHORT).show();
                parent.explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            final AlertDialog.Builder edittext = new AlertDialog.Builder(parent.explorer.getActivity());
            final EditText editText = new EditText(parent.explorer.getActivity());
            edittext.setMessage("Enter Your New File Name");
            edittext.setTitle("Rename The File");
            edittext.setView(editText);
            // The selection map is passed along so the listener can read the chosen position and
            // clear it afterwards.
            edittext.setPositiveButton("Rename",
                    new RenamePositiveListener(this, editText, selected));
            // Cancel leaves the selection mode running.
            edittext.setNegativeButton("Cancel", new RenameNegativeListener(this));
            edittext.show();


        }

    }
}
