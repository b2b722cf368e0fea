/*
 * JUnit tests for InPlaceFileWriter. Each test makes a temp file holding "temp". The main cases
 * read it through a reader opened before the writer, write each char followed by 'A', and check
 * that close leaves "tAeAmApA" in the file's place. Other cases check the backup copy, a repeated
 * close, and four threads each building 200 writers at once.
 */
package com.zallaria.io;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Testcase..
 */
public class InPlaceFileWriterTestCase extends TestCase
{
	public InPlaceFileWriterTestCase(String name)
	{
		super(name);
	}

	public static void main(String args[])
	{
		TestRunner.main(new String[] { InPlaceFileWriterTestCase.class.getName() });
	}

	public static Test suite()
	{
		return new TestSuite(InPlaceFileWriterTestCase.class);
	}

	public void test() throws IOException
	{
		File f = createTempFile();
		// The reader is opened first, so it reads the old contents while the writer fills its
		// temporary file.
		FileReader in = new FileReader(f);
		FileWriter out = new InPlaceFileWriter(f);
		executeTest(f, in, out);
	}

	public void testBakcup() throws IOException
	{
		File f = createTempFile();
		File bak = File.createTempFile("InPlaceFileWriterTestCase", null);
		FileReader in = new FileReader(f);
		FileWriter out = new InPlaceFileWriter(f, bak);
		executeTest(f, in, out);
		// With a backup set, close moves the old file there, so it still holds the original text.
		Assert.assertEquals("temp", FileUtils.readFile(bak));
	}

	/**
	 * A second close leaves the new contents in place.
	 */
	public void testCloseTwice() throws IOException
	{
		File f = createTempFile();
		FileWriter out = new InPlaceFileWriter(f);
		out.write("new");
		out.close();
		// The second close returns at once because of the writer's closed flag, so it must not
		// remove the new file.
		out.close();
		Assert.assertEquals("new", FileUtils.readFile(f));
		f.delete();
	}

	/**
	 * Writers made at the same time in several threads each write their own file.
	 */
	public void testConcurrentWriters() throws Exception
	{
		// Assertion errors in these threads cannot fail the test directly, so any Throwable is
		// stored here and checked after every join; a later failure overwrites an earlier one.
		final Throwable failure[] = new Throwable[1];
		Thread threads[] = new Thread[4];
		for (int t = 0; t < threads.length; t++)
		{
			final String text = "thread" + t;
			threads[t] = new Thread() {
				public void run()
				{
					try
					{
						for (int i = 0; i < 200; i++)
						{
							File f = createTempFile();
							FileWriter out = new InPlaceFileWriter(f);
							out.write(text);
							out.close();
							// Each thread reads back its own text, which would fail if writers
							// built at the same time shared a temporary file.
							Assert.assertEquals(text, FileUtils.readFile(f));
							f.delete();
						}
					} catch (Throwable e)
					{
						failure[0] = e;
					}
				}
			};
			threads[t].start();
		}
		for (int t = 0; t < threads.length; t++)
			threads[t].join();
		Assert.assertNull(String.valueOf(failure[0]), failure[0]);
	}

	public void executeTest(File f, Reader in, Writer out) throws IOException
	{
		int c;
		// Each char is followed by 'A', so "temp" becomes "tAeAmApA".
		while ((c = in.read()) != -1)
		{
			out.write(c);
			out.write('A');
		}
		// The reader is closed first so the original file is not held open when close deletes or
		// moves it.
		in.close();
		out.close();
		Assert.assertEquals("tAeAmApA", FileUtils.readFile(f));
		f.delete();
	}

	private File createTempFile() throws IOException
	{
		File f = File.createTempFile("InPlaceFileWriterTestCase", null);
		FileWriter tmpOut = new FileWriter(f);
		tmpOut.write("temp");
		tmpOut.close();
		return f;
	}
}
