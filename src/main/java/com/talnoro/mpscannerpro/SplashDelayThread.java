/*
 * Background thread that keeps the splash screen up for a short delay and then opens MainActivity.
 */
package com.talnoro.mpscannerpro;

import android.content.Intent;

class SplashDelayThread extends Thread
{
	final Splash splash;

	SplashDelayThread(Splash splash) {
		super();
		this.splash = splash;
	}

	@Override
	public void run()
	{
		try
		{
			// The loop makes one pass: waited goes from 0 to 100 after a single 2000 ms sleep, so
			// the delay is about two seconds.
			int waited = 0;
			while (waited < 100)
			{
				sleep(2000);
				waited += 100;
			}
			Intent intent = new Intent(splash.getApplicationContext(), MainActivity.class);
			// MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, and this screen is then
			// finished.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			splash.startActivity(intent);
			splash.finish();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// finish runs in every case, so an interrupted wait closes the splash without starting
			// MainActivity.
			splash.finish();
		}
	}
}
