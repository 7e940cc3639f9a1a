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

    /**
     * Creates "<name>_0.pdf" in the current directory. The _0 suffix marks the file as unstarred.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        String obj = text.getText().toString();
        if (obj.trim().length() > 0) {
            PdfDocument document = new PdfDocument();
            document.finishPage(document.startPage(new PdfDocument.PageInfo.Builder(1, 1, 1).create()));
            try {
                File file = new File(FileExplorerFragment.currentDirectory.getAbsolutePath(), obj + "_0.pdf");
                if (file.exists()) {
                    Toast.makeText(owner.owner.fragment.getActivity(), "File Already Exist", Toast.LENGTH_LONG).show();
                } else {
                    // Opening and closing the stream creates an empty file on disk.
                    new FileOutputStream(file).close();
                    // Here the record is saved before the directory reloads, the reverse of the
                    // folder path.
                    owner.owner.fragment.storageHelper.saveFileRecord(file.getName(), 1, "", file.getAbsolutePath());
                    FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, owner.owner.fragment.getActivity());
                }
            } catch (IOException e) {
                // An I/O failure is rethrown unchecked and ends the click handler with an
                // exception.
                throw new RuntimeException("Error generating file", e);
            }
        } else {
            Toast.makeText(owner.owner.fragment.getActivity(), "Please Enter a valid name", Toast.LENGTH_SHORT).show();
        }
    }
}
