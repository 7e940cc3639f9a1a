/*
 * Creates a new, empty PDF in the explorer's current folder when the Document name dialog is
 * confirmed. It unlocks the orientation, checks the name and writes a one-page PDF named with the
 * unstarred _0 suffix. It then stores a record for the file through the fragment's storage helper
 * and reloads the folder listing.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.pdf.PdfDocument;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DocumentNameOkListener implements DialogInterface.OnClickListener {
    final NewItemTypeClickListener owner;
    final EditText text;

    DocumentNameOkListener(NewItemTypeClickListener newItemTypeClickListener, EditText editText) {
        this.owner = newItemTypeClickListener;
        this.text = editText;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        String name = text.getText().toString();
        // Only all-blank input is rejected; the name itself is used untrimmed, so " Notes" keeps
        // its leading space in the file name.
        if (name.trim().length() > 0) {
            PdfDocument document = new PdfDocument();
            // A single 1 by 1 page, numbered 1, is started and finished at once, so the document
            // holds one closed page before it is written.
            document.finishPage(document.startPage(new PdfDocument.PageInfo.Builder(1, 1, 1).create()));
            try {
                // The _0 suffix marks the document as unstarred; for example, "Notes" becomes
                // Notes_0.pdf.
                File file = new File(FileExplorerFragment.currentDirectory.getAbsolutePath(), name + "_0.pdf");
                if (file.exists()) {
                    Toast.makeText(owner.owner.fragment.getActivity(), "File Already Exist", Toast.LENGTH_LONG).show();
                } else {
                    // The one-page document built above is written to the new file.
                    FileOutputStream out = new FileOutputStream(file);
                    document.writeTo(out);
                    out.close();
                    // The record is saved only after the write succeeds, and the listing reload
                    // follows so the new file appears.
                    owner.owner.fragment.storageHelper.saveFileRecord(file.getName(), 1, "", file.getAbsolutePath());
                    FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, owner.owner.fragment.getActivity());
                }
            } catch (IOException e) {
                // An I/O failure (a missing or unwritable folder in the name or path) is shown.
                Toast.makeText(owner.owner.fragment.getActivity(), "Unable to create File", Toast.LENGTH_LONG).show();
            }
            // Reached on success, on an existing name and on an I/O failure, so the PdfDocument is
            // closed in all three cases.
            document.close();
        } else {
            Toast.makeText(owner.owner.fragment.getActivity(), "Please Enter a valid name", Toast.LENGTH_SHORT).show();
        }
    }
}
