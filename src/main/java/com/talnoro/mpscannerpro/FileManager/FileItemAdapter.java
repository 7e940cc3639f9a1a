/*
 * Adapts a list of File objects to grid cells. Each cell shows the file name with a PDF or folder
 * icon, and the star button is hidden. Rows are read by position from the list passed to the
 * constructor.
 */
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

public class FileItemAdapter extends ArrayAdapter implements Filterable {

    private final Activity activity;

    private ArrayList<File> _files;

    public FileItemAdapter(Activity context, ArrayList<File> files)
    {
        super(context, R.layout.file_view, files);
        activity = context;
        _files = files;
    }//end of constructor

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {


        LayoutInflater inflater = activity.getLayoutInflater();
        // A new cell is inflated on every call, ignoring the recycled view, and gridview_layout is
        // used instead of the file_view layout given to super.
        View gridView = inflater.inflate(R.layout.gridview_layout, null, true);


        TextView txt_title = (TextView) gridView.findViewById(R.id.grid_text);
        ImageButton imageButton = (ImageButton)gridView.findViewById(R.id.star_grid);
        ImageView imageViewIcon = (ImageView) gridView.findViewById(R.id.icon_image_grid);


        // The star button is hidden in every cell.
        ImageButton imageButton2 = (ImageButton)gridView.findViewById(R.id.star_grid);
        imageButton2.setVisibility(View.GONE);


        File file = _files.get(position);
        String path = "" + file.getAbsolutePath();
        String _parent = path.substring(path.lastIndexOf("MP Scanner PRO"));
        txt_title.setText("" + file.getName());

        // The icon is chosen by name alone: a name ending in ".pdf" gets the file icon, and
        // everything else, including other files, gets the folder icon.
        if(file.getName().endsWith(".pdf"))
        {
            imageViewIcon.setImageResource(R.drawable.file_icon);
        }
        else
        {
            imageViewIcon.setImageResource(R.drawable.directory_icon);
        }


        return gridView;
    }//end of getView
}
