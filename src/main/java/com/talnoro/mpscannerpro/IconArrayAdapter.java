/*
 * Array adapter that puts each option's icon to the left of its text in a dialog list. The
 * superclass builds each row and fills android.R.id.text1 from the object's toString. getView then
 * adds options[position].iconRes with a 5 dp gap, which assumes objects and options line up by
 * position.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class IconArrayAdapter extends ArrayAdapter
{
	final ImageSourceOption options[];
	final CameraOptionsClickListener owner;

	IconArrayAdapter(final CameraOptionsClickListener owner, final Context context, final int resource, final int textViewResourceId, final ImageSourceOption[] objects, final ImageSourceOption[] options) {
		super(context, resource, textViewResourceId, objects);
		this.owner = owner;
		this.options = options;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		final TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setCompoundDrawablesWithIntrinsicBounds(this.options[position].iconRes, 0, 0, 0);
		// Converts 5 dp to pixels: density 2.0 gives 10.5, truncated to 10, and density 1.5 gives
		// 8.0, so 8.
		final int dp5 = (int) (5 * owner.host.getResources().getDisplayMetrics().density + 0.5f);
		textView.setCompoundDrawablePadding(dp5);
		return view;
	}

}
