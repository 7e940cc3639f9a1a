/*
 * Opens a tapped PDF from the list shown by starActivity, and a zero-length file only shows a
 * toast. On Android 5.0 and later the file is first opened read-only with PdfRenderer, then the
 * renderer and descriptor are closed at once. PdfRendererBasicFragment starts with the path under
 * the PDFPATH extra only if that open succeeds. Older versions start PdfViewerKitkat with the same
 * extra without that check.
 */
package com.talnoro.mpscannerpro;

import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class PdfItemClickListener implements AdapterView.OnItemClickListener {
    final starActivity activity;
    final ArrayList files;

    PdfItemClickListener(starActivity activity, ArrayList fileList) {
        this.activity = activity;
        files = fileList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int i, long id) {

        // The click position indexes files directly, so files must hold File objects in the same
        // order as the adapter's items.
        File f = (File) files.get(i);
        if (f.length() == 0) {
            Toast.makeText(activity.getApplicationContext(),
                    "PDF is Empty , Edit It ", Toast.LENGTH_SHORT).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // for android 5 and above
                try {

                    activity.fileDescriptor = ParcelFileDescriptor.open(f,
                            ParcelFileDescriptor.MODE_READ_ONLY);

                    // PdfRenderer throws IOException for a file it cannot parse; that is caught
                    // below, and then no viewer is started.
                    activity.pdfRenderer = new PdfRenderer(
                            activity.fileDescriptor);

                    activity.pdfRenderer.close();
                    activity.fileDescriptor.close();

                    Intent viewPage = new Intent(activity,
                            PdfRendererBasicFragment.class);
                    viewPage.putExtra("PDFPATH",
                            "" + f.getAbsolutePath());
                    activity.startActivity(viewPage);
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                    // A PdfRenderer failure arrives here with the descriptor still open, so it is
                    // closed here.
                    try {
                        activity.fileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                Intent viewPage = new Intent(activity,
                        PdfViewerKitkat.class);
                viewPage.putExtra("PDFPATH", "" + f.getAbsolutePath());
                activity.startActivity(viewPage);
            }

        }
    }
}
