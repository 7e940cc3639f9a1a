/*
 * Array adapter for the file viewer's bottom toolbar that draws each entry's icon to the left of
 * its text. The base adapter builds the row and its text from the array given to super. getView
 * then reads the icon from the array stored in the items field, so the two arrays must line up by
 * position.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

//Adapter to specify details of options in bottom toolbar of file viewer
class FragmentIconAdapter extends ArrayAdapter{
    final PdfRendererBasicFragment fragment;
    final IconEntry[] items;

    FragmentIconAdapter(PdfRendererBasicFragment fragment, Context context,int resource,int textViewResId,IconEntry[] items,IconEntry[] countries){
        super(context, resource, textViewResId, items);
        this.fragment=fragment;
        // The field holds the last constructor argument, not the array passed to super; getView
        // takes its icons from this one.
        this.items=countries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = super.getView(position, convertView, parent);
        // The row must contain a TextView with id android.R.id.text1; otherwise textView is null.
        TextView textView=(TextView)v.findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(items[position].iconRes, 0, 0, 0);
        // 5 dp is converted to pixels with rounding: at density 2.0 this is 5*2+0.5=10.5, giving
        // 10 px, and at 1.5 it is 8.0, giving 8 px.
        textView.setCompoundDrawablePadding(
                (int) (5*fragment.getResources().getDisplayMetrics().density + 0.5f));
        return v;
    }
}
