package com.zallaria.io;

import java.io.File;
import java.util.ArrayList;

/**
 * This class implements polling of a file. Polling is done in a separate thread, so the callbacks to the
 * FilePollerListener are made in the polling thread, while the constructor, startPolling and stopPolling run in the
 * caller's thread.
 */
public class FilePoller
{
	public FilePoller(String fileName)
	{
		initialize(new File(fileName));
	}

	public FilePoller(File newFile)
	{
		initialize(newFile);
	}

	/**
	 * The polling thread holds only a weak reference to this poller, so an unreferenced poller can
	 * be collected, and collection stops its thread.
	 */
	public void finalize()
	{
		stopPolling();
	}

	//
	// Public methods
	// ------------------------------------------

	public String getName()
	{
		return getFile().getName();
	}

	public File getFile()
	{
		return file;
	}

	public boolean exists()
	{
		return getFile().exists();
	}

	public long lastModified()
	{
		return getFile().lastModified();
	}

	public long length()
	{
		return getFile().length();
	}

	/**
	 * Starts polling the file. Polling is done in a separate thread, which calls the FilePollerListener.
	 * 
	 * @see #stopPolling
	 */
	public void startPolling()
	{
		// A second call replaces the thread field without stopping the earlier thread, which keeps
		// polling.
		thread = new FilePollerThread();
		thread.start(this);
	}

	/**
	 * Stops polling the file.
	 * 
	 * @see #startPolling
	 */
	public void stopPolling()
	{
		// startPolling must have been called first. This only clears the thread's reference, so
		// the thread ends after its current sleep and cycle.
		thread.stopThread();
		thread = null;
	}

	/**
	 * Blocks the calling Thread untill the next Polling cycle has ended.
	 */
	public void waitForNextCycle()
	{
		// oneCycle notifies on the thread object at the end of every cycle. A cycle that ends
		// before wait is entered is missed, so this waits for a later one.
		synchronized (thread)
		{
			try
			{
				thread.wait();
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				// The caller sees the interrupt status it had.
				Thread.currentThread().interrupt();
			}
		}
	}

	public int getPollingInterval()
	{
		return pollingInterval;
	}

	/**
	 * Sets the sleep interval in ms. between each poll. Default is 1000ms.
	 */
	public void setPollingInterval(int i)
	{
		// The value is read before every sleep, so a change applies from the next sleep.
		pollingInterval = i;
	}

	//
	// Managing FilePollerListener
	// ------------------------------------------

	public synchronized void addFilePollerListener(FilePollerListener l)
	{
		// The list is created on first use. Duplicates are allowed, and a listener added twice
		// gets each event twice. Removing it takes away one occurrence.
		if (filePollerListenerList == null)
		{
			filePollerListenerList = new ArrayList();
		}
		filePollerListenerList.add(l);
	}

	public synchronized void removeFilePollerListener(FilePollerListener l)
	{
		if (filePollerListenerList != null)
		{
			filePollerListenerList.remove(l);
		}
	}

	// -- Fire Events
	// ---------------------------

	void fireFilePollerListenerChanged(boolean exists, FilePoller source)
	{
		ArrayList targets;
		synchronized (this)
		{
			if (filePollerListenerList == null)
			{
				return;
			}
			// Listeners run on a copy taken under the lock. They can add or remove listeners
			// during a callback, and the callbacks run without holding this poller's lock.
			targets = (ArrayList) filePollerListenerList.clone();
		}

		for (int i = 0; i < targets.size(); i++)
		{
			((FilePollerListener) targets.get(i)).changed(exists, source);
		}
	}

	void fireFilePollerListenerExists(boolean exists, FilePoller source)
	{
		ArrayList targets;
		synchronized (this)
		{
			if (filePollerListenerList == null)
			{
				return;
			}
			targets = (ArrayList) filePollerListenerList.clone();
		}

		for (int i = 0; i < targets.size(); i++)
		{
			((FilePollerListener) targets.get(i)).exists(exists, source);
		}
	}

	private void initialize(File newFile)
	{
		file = newFile;
	}

	private FilePollerThread thread;
	private File file;
	private int pollingInterval = 1000;
	private transient ArrayList filePollerListenerList;
}
