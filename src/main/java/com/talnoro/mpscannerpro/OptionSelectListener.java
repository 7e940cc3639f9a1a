/*
 * Acts on the Camera or Gallery choice made in the options dialog, on behalf of ScannerFragment.
 */
package com.talnoro.mpscannerpro;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

class OptionSelectListener implements DialogInterface.OnClickListener
{
	final CameraOptionsClickListener owner;

	OptionSelectListener(final CameraOptionsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		// which is the row position, so 0 is Camera and 1 is Gallery, in the order of the items
		// array. For Camera, if the CAMERA permission is not granted, the fragment requests it
		// under code 2; otherwise launchCamera runs directly.
		if (which == 0) {
			if (ContextCompat.checkSelfPermission(owner.host.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				owner.host.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
			} else {
				owner.host.launchCamera();
			}
		} else if (which == 1) {
			// The Gallery pick starts under ScannerFragment.spareInt, and the orientation lock is
			// cleared here; the Camera branch does not clear it.
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			owner.host.startActivityForResult(intent, ScannerFragment.spareInt);
			owner.host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}
}
