/*
 * Binds FileEntry rows to grid cells for the file explorer. Each cell shows an icon looked up by
 * the entry's icon name and the display name with the star suffix stripped. For PDFs it also shows
 * a star button whose image follows the _0/_1 digit in the file name. Taps on the star go to
 * StarButtonClickListener, which uses this adapter's context and DocumentStore.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class FileGridAdapter extends ArrayAdapter {

    private List items;
    Context context;
    private int layoutResId;
    /**
     * Shared DocumentStore, which StarButtonClickListener uses to update a file's record after a
     * rename.
     */
    DocumentStore documentStore;

    public FileGridAdapter(Context context, int lresId, List objects) {
        super(context, lresId, objects);

        this.context = context;
        this.layoutResId = lresId;
        this.items = objects;
        documentStore = DocumentStore.getInstance(context);
    }

    public FileEntry getItemAt(int i) {
        return (FileEntry) items.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /* create a new view of my layout and inflate it in the row */


        if (convertView == null) {

            // Recycled cells are reused as they are; a cell is inflated only when the grid passes
            // none.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(layoutResId, null);

        }

        FileEntry rowItem = (FileEntry) items.get(position);

        if (rowItem != null) {
            TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
            ImageButton starButton = (ImageButton) convertView.findViewById(R.id.star_grid);
            // A new listener is set on every bind, so a recycled cell's star acts on its current
            // entry.
            starButton.setOnClickListener(new StarButtonClickListener(this, rowItem));

            ImageView imageView = (ImageView) convertView.findViewById(R.id.icon_image_grid);
            String uri = "drawable/" + rowItem.getIconName();
            // The icon name must match a drawable in this package; for example, "file_icon"
            // resolves to drawable/file_icon.
            int imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());
            Drawable image = context.getResources().getDrawable(imageResource);
            imageView.setImageDrawable(image);

            if (textView != null) {
                String name = rowItem.getName();
                // For example, "Trip_1.pdf" shows as "Trip", while a PDF name without an
                // underscore is shown in full.
                if (name.endsWith(".pdf") && name.contains("_")) {
                    name = name.substring(0, name.lastIndexOf("_"));
                }
                textView.setText(name);
            }

            // The star state is the digit before ".pdf" (_0 or _1)
            if (rowItem.getName().endsWith(".pdf")) {
                String fileName = rowItem.getName();
                // The fifth character from the end is the digit: for "Trip_1.pdf" (length 10),
                // substring(5, 6) is "1". Any character other than "0" shows star_on.
                String c = fileName.substring(fileName.length() - 5, fileName.length() - 4);
                if (c.equals("0")) {
                    starButton.setVisibility(View.VISIBLE);
                    starButton.setImageResource(android.R.drawable.star_off);
                } else {
                    starButton.setVisibility(View.VISIBLE);
                    starButton.setImageResource(android.R.drawable.star_on);
                }
            } else {
                // Non-PDF cells hide the star, so a recycled cell that last showed a PDF does not
                // keep its star.
                starButton.setVisibility(View.GONE);
            }


        }
        return convertView;
    }
}
