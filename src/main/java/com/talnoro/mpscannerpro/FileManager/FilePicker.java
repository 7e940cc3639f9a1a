/*
 * Lets the user browse folders under DocumentStore.rootPath and pick PDF files. loadDirectory
 * lists a folder as FileEntry rows, folders first and then PDFs, each group sorted, and binds them
 * through a new FileListAdapter. onCreate finds the views and starts at the root. It also wires
 * the name field, the list and the buttons to listener classes that receive this activity.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilePicker extends Activity {

    /**
     * The folder currently shown; loadDirectory compares it with the root to decide whether to
     * show the navigation buttons.
     */
    File currentDir;
    ImageButton backButton, homeButton;
    Button doneButton, cancelButton;
    EditText nameInput;
    FileListAdapter adapter;
    String currentName = null;

    ListView fileList;

    final void loadDirectory(File dir_) {
        File[] dirs = dir_.listFiles();
        List<FileEntry> dir = new ArrayList<FileEntry>();
        List<FileEntry> fls = new ArrayList<FileEntry>();

        // If listFiles returns null, the loop throws and the catch leaves both lists empty, so the
        // folder shows no entries.
        try {
            for (File ff : dirs) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                String dateModify = sdf.format(new Date(ff.lastModified()));

                // Folders show their direct child count: 1 gives "1 item" and 3 gives "3 items". A
                // folder whose listing returns null counts as 0.
                if (ff.isDirectory()) {
                    File[] fbuf = ff.listFiles();
                    int buf = 0;
                    if (fbuf != null) {
                        buf = fbuf.length;
                    }
                    String num_item = String.valueOf(buf);
                    if (buf == 1) num_item = num_item + " item";
                    else num_item = num_item + " items";

                    dir.add(new FileEntry(ff.getName(), num_item, dateModify, ff.getAbsolutePath(), "directory_icon"));
                } else {
                    // Only files ending in ".pdf" are listed, each with its length in bytes, for
                    // example "2048 Byte".
                    if (ff.getName().endsWith(".pdf"))
                        fls.add(new FileEntry(ff.getName(), ff.length() + " Byte", dateModify, ff.getAbsolutePath(), "file_icon"));
                }
            }
        } catch (Exception e) {

        }
        Collections.sort(dir);
        Collections.sort(fls);
        // Each group is sorted on its own and folders are placed ahead of files, so the two groups
        // never mix.
        dir.addAll(fls);
        // The path check ignores case; at the root, back and home are hidden.
        if (!currentDir.getAbsolutePath().equalsIgnoreCase
                (DocumentStore.rootPath)) {
            backButton.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.GONE);
        }

        adapter = new FileListAdapter(this, R.layout.file_view, dir);
        fileList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filepicker);
        fileList = (ListView) findViewById(R.id.file_picker_list);
        nameInput = (EditText) findViewById(R.id.filepick_name);
        doneButton = (Button) findViewById(R.id.filepick_done);
        cancelButton = (Button) findViewById(R.id.filepick_cancel);
        backButton = (ImageButton) findViewById(R.id.back_filepick);
        homeButton = (ImageButton) findViewById(R.id.home_filepick);
        // currentDir and the views must be set before loadDirectory, which reads the current
        // folder, the buttons and the list.
        currentDir = new File(DocumentStore.rootPath);
        // Touches outside the window do not close the picker.
        setFinishOnTouchOutside(false);
        loadDirectory(currentDir);
        nameInput.setOnEditorActionListener(new SearchSubmitListener(this));
        fileList.setOnItemClickListener(new ItemClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        homeButton.setOnClickListener(new HomeClickListener(this));
    }
}
