package com.talnoro.mpscannerpro.FileManager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.mpscannerpro.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows for search results over File objects. A new row is inflated on every call, with no view
 * reuse.
 */
public class FileSearchAdapter extends ArrayAdapter implements Filterable{
    private final Activity activity;
    private ArrayList files;

    public FileSearchAdapter(Activity activity, ArrayList listArray) {
        super(activity, R.layout.file_view, listArray);
        this.activity = activity;
        this.files = listArray;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.file_view, null, true);
        TextView fileName = (TextView) rowView.findViewById(R.id.TextView01);
        TextView fileDate = (TextView) rowView.findViewById(R.id.TextView02);
        ImageView image = (ImageView) rowView.findViewById(R.id.fd_Icon1);
        ImageButton button = (ImageButton) rowView.findViewById(R.id.start);
        // The star toggle is hidden in search results.
        button.setVisibility(View.GONE);
        File value = (File) this.files.get(position);
        if (value.getName() != null) {
            String tempName = value.getName();
            // PDF names are shown without their "_0"/"_1" suffix, folder names (and a PDF name
            // without "_") as they are.
            if (tempName.endsWith(".pdf") && tempName.contains("_")) {
                tempName = tempName.substring(0, tempName.lastIndexOf("_"));
            }
            fileName.setText("" + tempName);
        }
        if (value.getAbsolutePath() != null) {
            // Shows the path from the folder named in the literal onward, so
            // ".../<folder>/a/x_1.pdf" becomes "<folder>/a/x.pdf". If that folder is absent,
            // indexOf gives -1 and the full path is kept. A PDF name without "_" keeps its path.
            String filePath = value.getAbsolutePath().substring(value.getAbsolutePath().indexOf("/MP Scanner PRO") + 1);
            if (filePath.endsWith(".pdf") && value.getName().contains("_")) {
                filePath = filePath.substring(0, filePath.lastIndexOf("_"));
                filePath += ".pdf";
            }
            fileDate.setText(filePath);
        }
        // The icon depends only on the ".pdf" extension. Everything else gets the directory icon.
        if (value.getName().endsWith(".pdf")) {
            image.setImageResource(R.drawable.file_icon);
        } else {
            image.setImageResource(R.drawable.directory_icon);
        }

        return rowView;
    }
}
