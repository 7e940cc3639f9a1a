/*
 * Handles a tap on a list row in one of two modes, told apart by the simple class name of the
 * list's adapter. With the browsing adapter, a folder row opens that folder. A PDF row is
 * test-opened with PdfRenderer on API 21 and above before a viewer activity is started with its
 * path; below API 21 another viewer is started without the test. With the search adapter, the row
 * is looked up in the fragment's fileList instead. FileExplorerFragment.busy blocks overlapping
 * browsing taps and is cleared on each path, for folders by loadDirectory itself.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talnoro.mpscannerpro.PdfRendererBasicFragment;
import com.talnoro.mpscannerpro.PdfViewerKitkat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final FileExplorerFragment fragment;

    ListItemClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Comparing class names means a subclass of either adapter falls to the last branch.
        String adaptorType = fragment.listView.getAdapter().getClass().getSimpleName();
        //Adaptor for normal execution
        if (adaptorType.equals(FileListAdapter.class.getSimpleName())) {
            // A tap while busy is dropped rather than queued.
            if (!(FileExplorerFragment.busy)) {
                FileExplorerFragment.busy = true;

                FileEntry clickedData = fragment.listAdapter.getItemAt(position);
                // Rows with either folder icon name are navigated into; every other row is treated
                // as a file.
                if (clickedData.getIconName().equalsIgnoreCase("directory_icon") || clickedData.getIconName().equalsIgnoreCase("directory_up")) {
                    FileExplorerFragment.currentDirectory = new File(clickedData.getPath());
                    // busy is cleared at the end of loadDirectory, not here.
                    FileExplorerFragment.openDirectory(FileExplorerFragment.currentDirectory, fragment.getActivity());
                } else {
                    File file = new File(clickedData.getPath());


                    // A zero-byte file is refused with a toast and no viewer is started.
                    if (file.length() == 0) {
                        Toast.makeText(fragment.getActivity(), "PDF is Empty",
                                Toast.LENGTH_LONG).show();
                        FileExplorerFragment.busy = false;
                    } else {
                        int currentapiVersion = Build.VERSION.SDK_INT;
                        // Only from API 21, where PdfRenderer exists, is the file checked before
                        // opening.
                        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                //create a new renderer

                                fragment.pdfDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                                // A corrupt PDF throws IOException here, a protected one
                                // SecurityException; the descriptor is closed in the catch, and
                                // the viewer is not started.
                                fragment.pdfRenderer = new PdfRenderer(fragment.pdfDescriptor);

                                //close the renderer
                                fragment.pdfRenderer.close();
                                // The renderer only proves the file opens. Both it and the
                                // descriptor are closed before the viewer starts, so nothing stays
                                // open here.
                                fragment.pdfDescriptor.close();
                                Intent inte = new Intent(fragment.getActivity(), PdfRendererBasicFragment.class);
                                inte.putExtra("PDFPATH", "" + file.getAbsolutePath());
                                fragment.getActivity().startActivity(inte);
                                FileExplorerFragment.busy = false;
                            } catch (FileNotFoundException e) {
                                // Caught before IOException, its superclass. open failed, so there
                                // is no new descriptor to close.
                                e.printStackTrace();
                                FileExplorerFragment.busy = false;
                            } catch (IOException | SecurityException e) {
                                e.printStackTrace();
                                FileExplorerFragment.busy = false;
                                try {
                                    fragment.pdfDescriptor.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                            }

                        } else {

                            // Below API 21 the file is handed over unchecked, under the same
                            // PDFPATH extra.
                            Intent inte = new Intent(fragment.getActivity(), PdfViewerKitkat.class);
                            inte.putExtra("PDFPATH", "" + file.getAbsolutePath());
                            fragment.getActivity().startActivity(inte);
                            FileExplorerFragment.busy = false;

                        }

                    }
                }
            }
        }

        // Adaptor for Search Execution
        else if (adaptorType.equals(FileSearchAdapter.class.getSimpleName())) {
            // With no results stored, the tap does nothing.
            if (fragment.fileList != null && fragment.fileList.size() > 0) {
                // In search mode, positions index fileList, not currentItems.
                File file = (File) (fragment.fileList.get(position));
                if (file.isDirectory()) {
                    // If the list is visible, loadDirectory puts a FileListAdapter on it, so later
                    // taps go through the browsing branch.
                    FileExplorerFragment.currentDirectory = file;
                    FileExplorerFragment.openDirectory(file, fragment.getActivity());
                } else if (file.getName().endsWith(".pdf")) {
                    // In search the file is opened from API 21 upward, as in browsing; below it a
                    // tap on a non-empty PDF does nothing.
                    if (file.length() == 0) {
                        // busy is cleared here although this branch never sets it.
                        Toast.makeText(fragment.getActivity(), "PDF is Empty",
                                Toast.LENGTH_LONG).show();
                        FileExplorerFragment.busy = false;
                    } else {
                        int currentapiVersion = Build.VERSION.SDK_INT;
                        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                //create a new renderer

                                fragment.pdfDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                                fragment.pdfRenderer = new PdfRenderer(fragment.pdfDescriptor);

                                //close the renderer
                                fragment.pdfRenderer.close();
                                fragment.pdfDescriptor.close();
                                Intent inte = new Intent(fragment.getActivity(), PdfRendererBasicFragment.class);
                                inte.putExtra("PDFPATH", "" + file.getAbsolutePath());
                                fragment.getActivity().startActivity(inte);
                                FileExplorerFragment.busy = false;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileExplorerFragment.busy = false;
                            } catch (IOException | SecurityException e) {
                                e.printStackTrace();
                                FileExplorerFragment.busy = false;
                                try {
                                    fragment.pdfDescriptor.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                            }

                        }

                    }
                }

            }
        }

        // Any other adapter
        else {
            // Any other adapter only shows its class name.
            Toast.makeText(fragment.getActivity(), "" + adaptorType, Toast.LENGTH_LONG).show();
        }


    }
}
