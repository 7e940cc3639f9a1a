/*
 * Runs a title search from the explorer's search box. It asks the storage helper for matching
 * folders and files and lists the sorted folders before the sorted files. It rebuilds the shared
 * currentItems from them and shows them in whichever of the list or grid view is visible, then
 * hides the search bar and keyboard. A blank query or no matches gives a toast instead.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FileExplorerFragment fragment;

    SearchEditorActionListener(FileExplorerFragment fileExplorerFragment) {
        this.fragment = fileExplorerFragment;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only editor action code 3 starts a search; other actions return false so the view
        // handles them itself.
        if (i != 3) {
            return false;
        }
        String charSequence = textView.getText().toString();
        if (charSequence.trim().length() > 0) {
            // Either lookup may return null, which is treated as no matches.
            ArrayList<File> folders = fragment.storageHelper.getFoldersByTitle(charSequence);
            ArrayList<File> files = fragment.storageHelper.getFilesByTitle(charSequence);
            fragment.fileList = new ArrayList<File>();
            if (folders != null) {
                // Sorted in File order, which compares the abstract paths, so /r/a comes before
                // /r/b.
                Collections.sort(folders);
                fragment.fileList.addAll(folders);
            }
            if (files != null) {
                Collections.sort(files);
                fragment.fileList.addAll(files);
            }
            if (fragment.fileList != null && fragment.fileList.size() > 0) {
                fragment.searchLayout.setVisibility(View.GONE);
                ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
                // The home button is shown and enabled so the user can leave the results and
                // return to the root.
                FileExplorerFragment.homeButton.setVisibility(View.VISIBLE);
                // Selection, delete, rename and share index currentItems, so it holds the found rows.
                FileExplorerFragment.currentItems = new ArrayList<FileEntry>();
                for (File found : (ArrayList<File>) fragment.fileList)
                    FileExplorerFragment.currentItems.add(new FileEntry(found.getName(), "", "", found.getAbsolutePath(), found.isDirectory() ? "directory_icon" : "file_icon"));
                // The adapter is chosen to match the view on screen; if neither view is visible,
                // no adapter is set.
                if (FileExplorerFragment.listView.getVisibility() == View.VISIBLE) {
                    FileSearchAdapter fileSearchAdapter = new FileSearchAdapter(fragment.getActivity(), fragment.fileList);
                    FileExplorerFragment.listView.setAdapter(fileSearchAdapter);
                } else if (FileExplorerFragment.gridView.getVisibility() == View.VISIBLE) {
                    FileItemAdapter fileAdapter = new FileItemAdapter(fragment.getActivity(), fragment.fileList);
                    FileExplorerFragment.gridView.setAdapter(fileAdapter);
                }
                FileExplorerFragment.homeButton.setEnabled(true);
            } else {
                fragment.searchLayout.setVisibility(View.GONE);
                Toast.makeText(fragment.getActivity(), "Keyword not match to any document", Toast.LENGTH_SHORT).show();
                ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
            }
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
            // Returns true to mark the action as handled, whether or not anything matched.
            return true;
        }
        fragment.searchLayout.setVisibility(View.GONE);
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
        Toast.makeText(fragment.getActivity(), "Please Enter a valid name", Toast.LENGTH_SHORT).show();
        // A blank query closes the bar and the keyboard but returns false.
        return false;
    }
}
