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
import java.io.IOException;

/**
 * Opens the tapped grid cell, as ListItemClickListener does for the list: a FileEntry from
 * FileGridAdapter, or a File from FileItemAdapter after a search. Folders open in place; a PDF
 * opens in the viewer unless it is empty.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final FileExplorerFragment fragment;

    GridItemClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        File file = item instanceof FileEntry ? new File(((FileEntry) item).getPath()) : (File) item;
        if (file.isDirectory()) {
            FileExplorerFragment.currentDirectory = file;
            FileExplorerFragment.openDirectory(file, fragment.getActivity());
        } else if (file.length() == 0) {
            Toast.makeText(fragment.getActivity(), "PDF is Empty", Toast.LENGTH_LONG).show();
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Opened once and closed, to check the file before the viewer starts.
                    fragment.pdfDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    fragment.pdfRenderer = new PdfRenderer(fragment.pdfDescriptor);
                    fragment.pdfRenderer.close();
                    fragment.pdfDescriptor.close();
                }
                Intent inte = new Intent(fragment.getActivity(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? PdfRendererBasicFragment.class : PdfViewerKitkat.class);
                inte.putExtra("PDFPATH", "" + file.getAbsolutePath());
                fragment.getActivity().startActivity(inte);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
