/*
 * Runs the polling loop for a FilePoller. start records the file's existence, length and
 * modification time as a baseline. Each cycle then sleeps for the poller's interval, fires exists
 * and changed events for whatever differs from the baseline, and updates it. The poller is held
 * weakly, so the loop ends when stopThread clears the reference or the poller is collected.
 */
package com.zallaria.io;

import java.lang.ref.WeakReference;

class FilePollerThread extends Thread
{
	public void run()
	{
		// The loop ends once stopThread clears the reference or the poller is collected.
		while (getPoller() != null)
		{
			sleep();
			oneCycle();
		}
	}

	synchronized void oneCycle()
	{
		FilePoller poller = getPoller();
		if (poller == null)
			return;

		boolean newExists = poller.exists();
		if (newExists != exists)
		{
			poller.fireFilePollerListenerExists(newExists, poller);
			exists = newExists;
		}

		long newLastModified = poller.lastModified();
		long newLength = poller.length();

		// Either value differing counts; for example, a rewrite with the same timestamp but a new
		// length still fires changed.
		if (newLastModified != lastModified || newLength != length)
		{
			// Fire with the same value as above
			poller.fireFilePollerListenerChanged(newExists, poller);
			lastModified = newLastModified;
			length = newLength;
		}
		// Wakes one thread blocked in FilePoller.waitForNextCycle, which waits on this thread
		// object.
		notify();
	}

	void sleep()
	{
		FilePoller poller = getPoller();
		if (poller != null)
		{
			try
			{
				sleep(poller.getPollingInterval());
			} catch (InterruptedException e)
			{
				// The interrupt is swallowed and the loop goes on to the next cycle.
				e.printStackTrace();
			}
		}
	}

	synchronized void start(FilePoller newPoller)
	{
		initialize(newPoller);
		start();
	}

	synchronized void stopThread()
	{
		poller = null;
	}

	void initialize(FilePoller theFilePoller)
	{
		poller = new WeakReference(theFilePoller);
		exists = theFilePoller.exists();
		length = theFilePoller.length();
		lastModified = theFilePoller.lastModified();
	}

	FilePoller getPoller()
	{
		return poller == null ? null : (FilePoller) poller.get();
	}

	long length;
	long lastModified;
	boolean exists;
	WeakReference poller;
}
