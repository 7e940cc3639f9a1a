/*
 * Array adapter for the KitKat viewer's bottom toolbar that draws each ViewerEntry's icon to the
 * left of its text. The base adapter builds rows from the array given to super, while getView
 * reads icons from the array stored in the items field, so both arrays must line up by position.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

//Adapter for the options layout on bottom toolbar of file viewer
class ViewerIconAdapter extends ArrayAdapter{
    final PdfViewerKitkat viewer;
    final ViewerEntry[] items;

    ViewerIconAdapter(PdfViewerKitkat viewer, Context context, int resource, int textViewResId, ViewerEntry[] items, ViewerEntry[] countries){
        super(context, resource, textViewResId, items);
        this.viewer=viewer;
        // The field holds the last constructor argument, not the array passed to super.
        this.items=countries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = super.getView(position, convertView, parent);
        // The row must contain a TextView with id android.R.id.text1; otherwise textView is null.
        TextView textView=(TextView)v.findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(items[position].iconRes, 0, 0, 0);
        // 5 dp is converted to whole pixels with rounding, for example 10.5 giving 10 px at
        // density 2.0.
        textView.setCompoundDrawablePadding(
                (int) (5*viewer.getResources().getDisplayMetrics().density + 0.5f));
        return v;
    }
}
