/*
 * Drives the list's multi-select action mode. It builds a custom bar with delete, rename, share
 * and select-all controls and updates the checked count. While the mode lasts, it disables the
 * add, sort, search and grid buttons and locks the screen orientation. The framework calls
 * onCreateActionMode and then onPrepareActionMode, which stores the mode in the fragment's static
 * actionMode; onDestroyActionMode restores the flag, buttons and orientation. Each bar button's
 * listener gets this object to reach the fragment, and the mode to end it.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnoro.mpscannerpro.R;

/**
 * Listener for multiple file selection
 */
class FileSelectionModeListener implements android.widget.AbsListView.MultiChoiceModeListener {
    final FileExplorerFragment explorer;

    FileSelectionModeListener(FileExplorerFragment explorer) {
        this.explorer = explorer;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returns true without doing anything, because the actions are buttons in the custom view,
        // not menu items.
        return true;
    }

    // Sets up the custom action mode view and its buttons.
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        View contentView = View.inflate(explorer.getActivity(), R.layout.my_custom_item, null);
        // Replaces the default title area with the custom layout that holds the buttons, the
        // checkbox and the count label.
        mode.setCustomView(contentView);
        ImageButton delete = (ImageButton) contentView.findViewById(R.id.delete);
        ImageButton rename = (ImageButton) contentView.findViewById(R.id.rename);
        ImageButton share = (ImageButton) contentView.findViewById(R.id.share);
        TextView text = (TextView) contentView.findViewById(R.id.text);

        CheckBox select_check = (CheckBox) contentView.findViewById(R.id.select_check);
        share.setOnClickListener(new ShareClickListener(this, mode));
        // Select-all gets the count label so it can rewrite the count itself.
        select_check.setOnClickListener(new SelectAllClickListener(this, text));
        delete.setOnClickListener(new DeleteClickListener(this, mode));
        rename.setOnClickListener(new RenameClickListener(this, mode));
        return true;
    }

    // Called when the user exits the action mode
    @Override
    public void onDestroyActionMode(ActionMode mode) {

        // Reverses each step of onPrepareActionMode, so the toolbar and rotation behave normally
        // once selection ends.
        explorer.supportActionBar.show();
        FileExplorerFragment.selectionActive = false;
        FileExplorerFragment.addNewFileButton.setClickable(true);
        FileExplorerFragment.sortButton.setClickable(true);
        FileExplorerFragment.searchButton.setClickable(true);
        FileExplorerFragment.gridViewButton.setClickable(true);
        explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // Called when an item is checked or unchecked during selection mode.
    @Override
    public void onItemCheckedStateChanged(ActionMode mode,
                                          int position, long id, boolean checked) {

        // Get number of checked items and update the selection count label
        int checkedCount = FileExplorerFragment.listView.getCheckedItemCount();

        // The label lives in the custom view set in onCreateActionMode, so it is looked up again
        // on each change.
        View view = mode.getCustomView();
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(checkedCount + " Selected");

        // The adapter keeps its own selection map, which delete, rename and share read; toggling
        // by position keeps that map in step with every check change.
        FileExplorerFragment.listAdapter.toggleSelected(position);
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        FileExplorerFragment.selectionActive = true;
        // Stored so onResume can end a mode left open.
        FileExplorerFragment.actionMode = mode;
        FileExplorerFragment.addNewFileButton.setClickable(false);
        FileExplorerFragment.sortButton.setClickable(false);
        FileExplorerFragment.searchButton.setClickable(false);
        FileExplorerFragment.gridViewButton.setClickable(false);
        // Lock the screen to its current orientation while selecting
        final int orientation = explorer.getActivity().getRequestedOrientation();
        // Maps the display rotation to a fixed orientation; a rotation of 270 falls through to the
        // default, reverse landscape.
        final int rotation = ((WindowManager) explorer.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }//end of switch case
        // False tells the framework the menu was not changed.
        return false;
    }//End of OnPrepareActionMode
}
