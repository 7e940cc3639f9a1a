/*
 * Refreshes FileExplorerFragment through its static appContext whenever any message arrives; a
 * message whose obj is a text (an error of the worker thread) also shows that text as a toast. The
 * no-argument Handler constructor binds it to the Looper of the thread that creates it. Any
 * exception from the toast or the refresh is printed and swallowed.
 */
package com.talnoro.mpscannerpro;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talnoro.mpscannerpro.FileManager.FileExplorerFragment;

class FileHandler extends Handler
{
	final ScannerFragment host;

	FileHandler(final ScannerFragment host) {
		super();
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			if (msg.obj != null)
				Toast.makeText(host.getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
			FileExplorerFragment.refresh(FileExplorerFragment.appContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		};

	}
}
