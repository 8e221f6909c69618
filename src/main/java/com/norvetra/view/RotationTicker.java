/*
 * Sends message 1 to the view's rotateHandler, then reposts itself after 1000 ms, so ticks repeat
 * every second.
 */
package com.norvetra.view;

import android.os.Message;

class RotationTicker implements Runnable
{
	final RotatView view;

	RotationTicker(RotatView view)
	{
		this.view = view;
	}

	public void run()
	{
		Message downMsg = new Message();
		downMsg.what = 1;
		this.view.rotateHandler.sendMessage(downMsg);

		this.view.delayHandler.postDelayed(this.view.tickTask, 1000L);
	}
}
