package com.zallaria.io;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.textui.TestRunner;

public class FilePollerTestCase extends TestCase implements FilePollerListener
{
	public FilePollerTestCase(String name)
	{
		super(name);
	}

	public static void main(String args[])
	{
		TestRunner.main(new String[] { FilePollerTestCase.class.getName() });
	}

	public void test() throws Exception
	{
		// The interval is in milliseconds, so 1 ms gives up to 1000 polls per second.
		execute(1); // 1000 polls per second
		execute(10); // 100 polls
		execute(100); // 10 polls
		execute(1000); // 1 poll per second. Poller and Test not synced, so
						// there may be some problems here!
	}

	/**
	 * The thread holds its poller weakly: once nothing else holds it, the poller is collected and
	 * the thread ends.
	 */
	public void testCollectedPollerEndsThread() throws Exception
	{
		FilePollerThread thread = new FilePollerThread();
		FilePoller collected = new FilePoller("collected.txt");
		collected.setPollingInterval(1);
		thread.start(collected);
		collected = null;
		for (int i = 0; i < 50 && thread.isAlive(); i++)
		{
			System.gc();
			thread.join(100);
		}
		Assert.assertFalse("thread ended", thread.isAlive());
	}

	void execute(int pollingInterval) throws Exception
	{
		File file = null;
		try
		{
			file = File.createTempFile("filepollertest", ".txt");
			file.delete(); // CreateTempFile actually creates the file!
			// Only the name is needed, the file must not exist initially.
			poller = new FilePoller(file);
			poller.setPollingInterval(pollingInterval);
			poller.addFilePollerListener(this); // add this as a listener

			// The thread records the state of the absent file here, so creating it later counts as
			// a change.
			poller.startPolling(); // start

			Assert.assertTrue("Initial file does not exists", !poller.exists());

			// Change file.
			changeFile(file);
			sleep();
			// Creating the file fires both events: existence flips to true and the length goes
			// from 0 to 1.
			Assert.assertTrue("changed triggered", changedFlag.booleanValue());
			Assert.assertTrue("exists triggered", existsFlag.booleanValue());

			// With no change to the file, neither callback may fire, so both flags must stay null.
			reset();
			sleep();
			Assert.assertNull("changed not triggered", changedFlag);
			Assert.assertNull("exists not triggered", existsFlag);

			reset();
			// The file grows from 1 to 2 bytes, so changed fires even if the modification time has
			// coarse resolution.
			changeFile(file);
			sleep();
			Assert.assertTrue("changed triggered", changedFlag.booleanValue());
			// still exists so no exists event should be issued!
			Assert.assertNull("exists not triggered", existsFlag);

			reset();
			file.delete();
			sleep();
			// Deletion fires both events with false: existence flips and the length drops to 0.
			Assert.assertTrue("changed triggered", !changedFlag.booleanValue());
			Assert.assertTrue("exists triggered", !existsFlag.booleanValue());
		}
		finally
		{
			// Runs even when an assertion fails, so the next interval starts without a leftover
			// polling thread.
			file.delete();

			poller.stopPolling();
		}
	}

	// -- Listener
	// ---------------------------

	public void changed(boolean exists, FilePoller source)
	{
		// The flags are written on the polling thread and read on the test thread. Null means the
		// callback has not run since reset.
		changedFlag = new Boolean(exists);
	}

	public void exists(boolean flag, FilePoller source)
	{
		existsFlag = new Boolean(flag);
	}

	// -- Misc
	// ---------------------------

	void reset()
	{
		changedFlag = null;
		existsFlag = null;
	}

	/**
	 * FileWriter truncates the file, then length + 1 bytes are written. Each call makes the file
	 * one byte longer: 0 becomes 1, then 1 becomes 2.
	 */
	void changeFile(File file) throws IOException
	{
		long length = file.length();
		FileWriter f = new FileWriter(file);
		for (long i = 0; i <= length; i++)
		{
			f.write(100);
		}
		f.close();
	}

	void sleep()
	{
		poller.waitForNextCycle();
	}

	FilePoller poller;
	Boolean changedFlag;
	Boolean existsFlag;
}
