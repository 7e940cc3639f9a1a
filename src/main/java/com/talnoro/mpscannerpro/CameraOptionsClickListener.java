/*
 * Handles a click in ScannerFragment by fixing the screen orientation and offering a Camera or
 * Gallery choice. The current display rotation is mapped to a fixed orientation, so the activity
 * is not rotated while the dialog is open. IconArrayAdapter draws the two rows with icons,
 * OptionSelectListener acts on the choice, and OptionCancelListener releases the lock when the
 * dialog is cancelled.
 */
package com.talnoro.mpscannerpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;

class CameraOptionsClickListener implements View.OnClickListener
{
	/**
	 * getActivity is called on this fragment several times, so it must be attached when the click
	 * arrives.
	 */
	final ScannerFragment host;
	
	CameraOptionsClickListener(ScannerFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{

		int mCurrentOrientation = host.getActivity().getRequestedOrientation();

		WindowManager winManager = (WindowManager) host.getActivity().getSystemService(Context.WINDOW_SERVICE);

		Integer rotation = winManager.getDefaultDisplay().getRotation();
		// Example: ROTATION_90 maps to SCREEN_ORIENTATION_LANDSCAPE, and ROTATION_270 falls into
		// the final else and gets REVERSE_LANDSCAPE.
		int selectedOrientation;

		// Lock the screen to its current orientation while the dialog is shown
		if (rotation.equals(Surface.ROTATION_0)) {
			selectedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (rotation.equals(Surface.ROTATION_90)) {
			selectedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if (rotation.equals(Surface.ROTATION_180)) {
			selectedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		} else {
			selectedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		}

		host.getActivity().setRequestedOrientation(selectedOrientation);

		// The same array goes to the adapter as both row objects and icon source, so the label and
		// icon at each position always match.
		final ImageSourceOption items[] = {
				new ImageSourceOption("Camera", android.R.drawable.ic_menu_camera),
				new ImageSourceOption("Gallery", android.R.drawable.ic_menu_gallery)};

		ListAdapter adapter = new IconArrayAdapter(this,host.getActivity(),
				android.R.layout.select_dialog_item,android.R.id.text1,items,items);

		new AlertDialog.Builder(host.getActivity())
				.setTitle("Select Option")
				.setOnCancelListener(new OptionCancelListener(this))
				.setAdapter(adapter,new OptionSelectListener(this)).show();

	}
}
