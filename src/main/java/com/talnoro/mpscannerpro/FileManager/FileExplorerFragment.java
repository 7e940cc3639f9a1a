/*
 * Shows the app's document folder as a list or grid of subfolders and PDF files, and wires each
 * toolbar button and row tap to a listener of this package. Most state is static (current
 * directory, listing, adapter, views, sort order, busy and selection flags), so those listener
 * classes read and change it directly. loadDirectory is the shared path that rebuilds the listing,
 * and it may only run after onCreateView has looked up the views it uses. deleteRecursive removes
 * a folder tree from disk together with the records held by the DocumentStore.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileExplorerFragment extends Fragment {

    static ListView listView;
    static File currentDirectory;
    /**
     * Rows as currently listed. Selection and share code resolve adapter positions against this
     * list, so it must match what the list shows.
     */
    static List currentItems;
    public static Context appContext;
    static ActionMode actionMode;
    public static boolean selectionActive = false;
    /**
     * Set by a browsing row tap in ListItemClickListener and cleared when that tap's work ends,
     * including at the end of loadDirectory; while it is set, further browsing taps are ignored.
     */
    static boolean busy = false;

    private static TextView txt_header;
    static ImageButton addNewFileButton, gridViewButton, listViewButton, searchButton, sortButton, backButton, homeButton, cancelSearchButton;
    static FileListAdapter listAdapter;
    static GridView gridView;
    DocumentStore storageHelper;
    /**
     * Chooses the comparator pair in loadDirectory. Values 1 to 4 each select one pair; any other
     * value keeps the order listFiles returned.
     */
    static int sortOrder;

    /**
     * Set by ListItemClickListener while it test-opens a tapped PDF, then closed again.
     */
    ParcelFileDescriptor pdfDescriptor;
    PdfRenderer pdfRenderer;
    /**
     * Search results; ListItemClickListener reads a tapped row from here when the search adapter
     * is on the list.
     */
    ArrayList fileList;
    ActionBar supportActionBar;
    LinearLayout searchLayout;
    EditText searchInput;

    // Lets the listeners of this package reload a directory
    static void openDirectory(File pFile, Context pContext) {
        loadDirectory(pFile, pContext);
    }

    /**
     * Reloads currentDirectory. It is public, unlike loadDirectory, so code outside the package
     * can trigger a reload.
     */
    public static void refresh(Context pContext) {
        loadDirectory(currentDirectory, pContext);
    }//end of refresh

    static void loadDirectory(File pFile, Context pContext) {


        String title = pFile.getAbsolutePath();
        // Keeps the part after the folder name. For "/x/MP Scanner PRO/Invoices" the marker starts
        // at 2, 2 + 14 + 1 = 17, giving "/Invoices"; the folder itself gives empty text.
        String _path = title.substring(title.indexOf("/MP Scanner PRO") + ("MP Scanner PRO").length() + 1);
        txt_header.setText(_path);
        // listFiles is null for an unreadable path. The loop then throws, the catch below takes
        // it, and the listing stays empty.
        File[] files = pFile.listFiles();
        List<FileEntry> childFolders = new ArrayList<>();
        List<FileEntry> childFiles = new ArrayList<>();

        try {
            for (File currentFile : files) {

                // Each row shows its last-modified time in month-day-year 24-hour form.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                String currentdate = sdf.format(new Date(currentFile.lastModified()));

                if (currentFile.isDirectory()) {

                    // A folder that cannot be read returns null here and is shown as "0 items".
                    File[] filesCount = currentFile.listFiles();
                    int files_count = 0;
                    if (filesCount != null) {
                        files_count = filesCount.length;
                    }


                    String items = String.valueOf(files_count);

                    // Only a count of 1 gets the singular "item".
                    if (files_count == 1)
                        items += " item";
                    else
                        items += " items";
                    childFolders.add(new FileEntry(currentFile.getName(), items, currentdate, currentFile.getAbsolutePath(), "directory_icon"));
                } else {
                    // Only names ending in ".pdf" (case-sensitive) are listed; other files are
                    // skipped. The size is the raw byte length, for example "2048 Byte".
                    if (currentFile.getName().endsWith(".pdf"))
                        childFiles.add(new FileEntry(currentFile.getName(), currentFile.length() + " Byte", currentdate, currentFile.getAbsolutePath(), "file_icon"));
                }
            }
        } catch (Exception ex) {
            // Rows collected before the exception are kept and still sorted and shown.
            busy = false;
        }
        // Folders and files are sorted separately, and files are appended after folders, so
        // folders always come first.
        if (sortOrder == 1) {
            Collections.sort(childFolders, new NameAscComparator());
            Collections.sort(childFiles, new NameAscOrderComparator());
        } else if (sortOrder == 2) {
            Collections.sort(childFolders, new NameDescComparator());
            Collections.sort(childFiles, new NameDescOrderComparator());
        } else if (sortOrder == 3) {
            Collections.sort(childFolders, new SizeAscComparator());
            Collections.sort(childFiles, new SizeAscComparator());
        } else if (sortOrder == 4) {
            Collections.sort(childFolders, new SizeDescComparator());
            Collections.sort(childFiles, new SizeDescComparator());
        }

        // childFolders now holds the combined listing; currentItems is the same list, and
        // positions in selection and share code index into it (a search puts its rows there too).
        childFolders.addAll(childFiles);
        // Back and home are hidden only at the root path, compared ignoring case.
        if (!pFile.getAbsolutePath().equalsIgnoreCase(DocumentStore.rootPath)) {
            backButton.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
        } else {
            homeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        currentItems = childFolders;

        // Only the visible view gets a new adapter. If neither is visible, no adapter is replaced,
        // but currentItems is still updated.
        if (listView.getVisibility() == View.VISIBLE) {
            listAdapter = new FileListAdapter(pContext, R.layout.file_view, childFolders);
            listView.setAdapter(listAdapter);
        } else if (gridView.getVisibility() == View.VISIBLE) {
            FileGridAdapter adaptor = new FileGridAdapter(pContext, R.layout.gridview_layout, childFolders);
            gridView.setAdapter(adaptor);
        }

        busy = false;
    }//end of load Directory

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.activity_fileexplorer, container, false);
        appContext = getActivity();
        listView = (ListView) view.findViewById(R.id.browse_list);
        // Every creation of the fragment starts at the root, replacing any directory left in the
        // static field.
        currentDirectory = new File(DocumentStore.rootPath);
        addNewFileButton = (ImageButton) view.findViewById(R.id.add_new_file);
        gridViewButton = (ImageButton) view.findViewById(R.id.gridview);
        listViewButton = (ImageButton) view.findViewById(R.id.listview);
        searchButton = (ImageButton) view.findViewById(R.id.search);
        sortButton = (ImageButton) view.findViewById(R.id.sort);
        backButton = (ImageButton) view.findViewById(R.id.back);
        homeButton = (ImageButton) view.findViewById(R.id.home);
        cancelSearchButton = (ImageButton) view.findViewById(R.id.cancel_search);

        searchInput = (EditText) view.findViewById(R.id.inputSearch);

        gridView = (GridView) view.findViewById(R.id.grid_list);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout_top);
        storageHelper = DocumentStore.getInstance(getActivity());

        // Set before the first loadDirectory so that it sorts with pair 1.
        sortOrder = 1;// Default sort order

        supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // txt_header, the back and home buttons and both views are assigned before loadDirectory
        // below, which uses all of them.
        txt_header = (TextView) view.findViewById(R.id.header_title);
        // In modal multiple choice, a long press starts the action mode run by
        // FileSelectionModeListener.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);

        listView.setMultiChoiceModeListener(new FileSelectionModeListener(this));

        loadDirectory(currentDirectory, getActivity());
        gridViewButton.setOnClickListener(new GridViewClickListener(this));
        listViewButton.setOnClickListener(new ShowFileGridClickListener(this));
        addNewFileButton.setOnClickListener(new AddNewItemClickListener(this));
        backButton.setOnClickListener(new ParentDirClickListener(this));
        searchButton.setOnClickListener(new ShowSearchBarListener(this));
        homeButton.setOnClickListener(new HomeDirClickListener(this));
        cancelSearchButton.setOnClickListener(new HideSearchBarListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        sortButton.setOnClickListener(new FilterMenuClickListener(this));



        return view;
    }

    /**
     * Deletes the tree depth first, removing the database record of each file and folder that was
     * deleted. Returns the result for the top folder only; a missing file returns false.
     */
    public boolean deleteRecursive(File file) {
        if (file.exists()) {
            File[] f = file.listFiles();
            // listFiles is null for a plain file or an unreadable folder. In that case the method
            // returns true and deletes nothing.
            if (f == null)
                return true;
            for (int i = 0; i < f.length; i++) {


                if (f[i].isDirectory()) {
                    // The sub-folder's result is not used; its own call removes its records for
                    // whatever it deleted.
                    deleteRecursive(f[i]);
                } else {
                    // A file's record is removed only when the file was actually deleted.
                    Boolean result = f[i].delete();
                    if (result)
                        storageHelper.deleteFileRecord(f[i].getAbsolutePath());
                }
            }
        }


        // Runs for missing files too, where delete returns false and no record is touched.
        Boolean result = file.delete();
        if (result)
            storageHelper.deleteFolderRecord(file.getAbsolutePath());
        return result;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the directory so changes made elsewhere show on return.
        loadDirectory(this.currentDirectory, getActivity());

        try {
            // Ends any selection mode left open, since its positions referred to the listing that
            // the reload just replaced. Errors from finish are ignored.
            if (actionMode != null) {
                actionMode.finish();
            }
        } catch (Exception ex) {

        }

    }
}
