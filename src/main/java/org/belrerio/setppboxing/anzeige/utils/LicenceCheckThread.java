/*
 * Wakes every `waitTime` milliseconds (60000 by default). If no license content is loaded and the
 * application runs embedded, it notifies the controller with code 127 and an empty string. The
 * first check happens only after one full interval, and the notification repeats on every interval
 * until a license appears or the thread is stopped.
 */
package org.belrerio.setppboxing.anzeige.utils;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

public class LicenceCheckThread implements Runnable
{
	private int waitTime = 60000;
	private boolean stopped = false;
	
	private AnzeigeController controller;
	
	public LicenceCheckThread(AnzeigeController acontrol)
	{
		this.controller = acontrol;
	}

	@Override
	public void run()
	{
		
		while(!stopped)
		{
			try
			{
				// An interrupt just ends this sleep early; the check still runs.
				Thread.sleep(waitTime);
			}
			catch (InterruptedException e)
			{
			}
			
			if(AnzeigeMaster.getInstance().getLicenseContent() == null)
			{
				if(AnzeigeMaster.getInstance().isIsembedded())
				{
					controller.notifyListeners(127, "");	
				}
			}
		}
		
	}
	
	public int getWait() 
	{
		return waitTime;
	}
	
	/**
	 * A new value is used starting with the next sleep.
	 */
	public void setWait(int wait) 
	{
		this.waitTime = wait;
	}

	public boolean isStop()
	{
		return stopped;
	}

	/**
	 * The loop ends after the current sleep and check have finished.
	 */
	public void setStop(boolean stop)
	{
		this.stopped = stop;
	}

}
