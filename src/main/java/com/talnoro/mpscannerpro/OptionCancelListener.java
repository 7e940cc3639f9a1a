/*
 * Releases the orientation lock set by CameraOptionsClickListener when its dialog is cancelled
 * without a choice, by setting the orientation back to SCREEN_ORIENTATION_UNSPECIFIED.
 */
package com.talnoro.mpscannerpro;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

 class OptionCancelListener implements DialogInterface.OnCancelListener
 {
	final CameraOptionsClickListener owner;


	OptionCancelListener(final CameraOptionsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(final DialogInterface dialog)
	{
		owner.host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}
