/*
 * Refreshes FileExplorerFragment through its static appContext whenever any message arrives, and
 * ignores the message contents. The no-argument Handler constructor binds it to the Looper of the
 * thread that creates it. Any exception from the refresh is printed and swallowed.
 */
package com.talnoro.mpscannerpro;

import android.os.Handler;
import android.os.Message;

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
			FileExplorerFragment.refresh(FileExplorerFragment.appContext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		};

	}
}
