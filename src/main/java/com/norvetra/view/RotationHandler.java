/*
 * Turns the dial back on each tick (message 1), only while the light is open, the user is not
 * touching and rotation is negative; reaching 0 sends message 3 to msgHandler.
 */
package com.norvetra.view;

import android.os.Handler;
import android.os.Message;

class RotationHandler extends Handler
{
	final RotatView view;

	RotationHandler(RotatView view)
	{
		this.view = view;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (this.view.lightOpen && !this.view.touching && this.view.rotation < 0)
			{
				// Index picks degrees per tick from stepFactors by range: e.g. -50 gives 1 degree,
				// -120 gives 0.1.
				int stepIndex = 0;
				// 滚动率的选择 每秒的速度 面板的旋转角度的速度不同而速度不同
				if (this.view.rotation < -45 && this.view.rotation >= -68)
					stepIndex = 1;
				else if (this.view.rotation < -68 && this.view.rotation >= -92)
					stepIndex = 2;
				else if (this.view.rotation < -92 && this.view.rotation >= -115)
					stepIndex = 3;
				else if ((this.view.rotation < -115) && (this.view.rotation >= -136))
					stepIndex = 4;

				RotatView.rotateBy(this.view, this.view.stepFactors[stepIndex]);
				this.view.invalidate();
				if (this.view.rotation == 0)
				{
					Message downMsg = new Message();
					downMsg.what = 3;
					this.view.msgHandler.sendMessage(downMsg);
				}
			}
			return;
		}
	}
}
