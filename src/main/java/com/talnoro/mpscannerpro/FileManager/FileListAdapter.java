/*
 * Backs a ListView of FileEntry rows for the file manager. For each position it inflates or reuses
 * a row and fills in the name, the info text and an icon looked up by resource name. It shows a
 * star button only for PDFs. It also tracks selected positions in a SparseBooleanArray that
 * callers read, set and toggle, and it refreshes the list after every change.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.R;

import java.util.List;

public class FileListAdapter extends ArrayAdapter {

    Context context;
    private List items;
    DocumentStore appData;
    private int layoutResId;
    /**
     * Holds true only for selected positions; deselected positions are deleted rather than stored
     * as false.
     */
    private SparseBooleanArray selectedPositions;

    public FileListAdapter(Context context, int layoutResourceId, List items) {

        super(context, layoutResourceId, items);

        this.context = context;

        this.layoutResId = layoutResourceId;

        this.items = items;

        appData = DocumentStore.getInstance(context);

        selectedPositions = new SparseBooleanArray();
    }

    public FileEntry getItemAt(int position) {
        return (FileEntry) items.get(position);
    }

    public void clearSelection() {
        selectedPositions = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void setSelected(int position, boolean b) {
        if (b)
            selectedPositions.put(position, b);
        else
            selectedPositions.delete(position);
        notifyDataSetChanged();
    }

    /**
     * Selection is keyed by position, so removing an item does not shift or clear the recorded
     * positions.
     */
    public void removeItem(FileEntry item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedPositions() {
        return selectedPositions;
    }

    public void toggleSelected(int position) {
        // An absent position reads as false, so toggling an unselected row selects it and toggling
        // a selected row removes it.
        setSelected(position, !selectedPositions.get(position));
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        // Only a null convertView is inflated; a recycled row is refilled below, so every field
        // must be set on each call.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context

                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(layoutResId, null);

        }

        FileEntry fe = (FileEntry) items.get(position);

        if (fe != null) {
            TextView nm = (TextView) row.findViewById(R.id.TextView01);
            TextView inf = (TextView) row.findViewById(R.id.TextView02);
            ImageButton star = (ImageButton) row.findViewById(R.id.start);
            // A new listener is bound on each call, so a recycled row's star acts on the entry now
            // shown.
            star.setOnClickListener(new ItemStarClickListener(this, fe));

            ImageView imgicon = (ImageView) row.findViewById(R.id.fd_Icon1);
            int id = 0;

            String mDrawableName = "drawable/" + fe.getIconName();

            // The icon is found by name, so getIconName must match a drawable resource:
            // "file_icon" resolves to drawable/file_icon.
            id = this.context.getResources().getIdentifier(mDrawableName, null,

                    this.context.getPackageName());

            Drawable res = this.context.getResources().getDrawable(id);

            imgicon.setImageDrawable(res);

            if (nm != null) {
                String temp = fe.getName();
                // PDF names show up to the last underscore, so "scan_1.pdf" shows as "scan"; a PDF
                // name without "_" shows whole.
                if(temp.endsWith(".pdf") && temp.contains("_")){
                    temp = temp.substring(0,temp.lastIndexOf("_"));
                }
                nm.setText(temp);
            }

            if (inf != null) {
                inf.setText(fe.getInfo());
            }
            if (fe.getName().endsWith(".pdf")) {
                String str = fe.getName();
                // The character just before ".pdf" picks the star: "scan_0.pdf" gives "0" and
                // shows star_off, while "scan_1.pdf" shows star_on.
                if (str.substring(str.length() - 5, str.length() - 4).equals("0")) {
                    star.setVisibility(View.VISIBLE);
                    star.setImageResource(android.R.drawable.star_off);
                } else {
                    star.setVisibility(View.VISIBLE);
                    star.setImageResource(android.R.drawable.star_on);
                }
            } else {
                // Non-PDF rows hide the star, which also clears a star left visible by a recycled
                // PDF row.
                star.setVisibility(View.GONE);
            }

        }

        return row;
    }

    @Override
    public void remove(Object item) {
        removeItem((FileEntry) item);
    }
}
