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

	public static void main(String as[])
	{
		TestRunner.main(new String[] { (class$com$zallaria$io$InPlaceFileWriterTestCase == null ? (class$com$zallaria$io$InPlaceFileWriterTestCase = class$("com.zallaria.io.InPlaceFileWriterTestCase"))
				: class$com$zallaria$io$InPlaceFileWriterTestCase).getName() });
	}

	public static Test suite()
	{
		return new TestSuite(class$com$zallaria$io$InPlaceFileWriterTestCase == null ? (class$com$zallaria$io$InPlaceFileWriterTestCase = class$("com.zallaria.io.InPlaceFileWriterTestCase"))
				: class$com$zallaria$io$InPlaceFileWriterTestCase);
	}

	public void test() throws IOException
	{
		// The reader is opened on the original before the writer exists. Reading continues from
		// the old file while output goes to the temp file.
		File f = createTempFile();
		FileReader in = new FileReader(f);
		FileWriter out = new InPlaceFileWriter(f);
		executeTest(f, in, out);
	}

	public void testBakcup() throws IOException
	{
		File f = createTempFile();
		// The backup file already exists. After close it must hold the original contents
		// unchanged.
		File bak = File.createTempFile("InPlaceFileWriterTestCase", null);
		FileReader in = new FileReader(f);
		FileWriter out = new InPlaceFileWriter(f, bak);
		executeTest(f, in, out);
		Assert.assertEquals("temp", FileUtils.readFile(bak));
	}

	/**
	 * Each character is followed by 'A', so "temp" becomes "tAeAmApA".
	 */
	public void executeTest(File f, Reader in, Writer out) throws IOException
	{
		int c;
		while ((c = in.read()) != -1)
		{
			out.write(c);
			out.write('A');
		}
		// The reader is closed before the writer, so the original is no longer open when close
		// deletes or moves it. Some platforms refuse to delete an open file.
		in.close();
		out.close();
		Assert.assertEquals("tAeAmApA", FileUtils.readFile(f));
		f.delete();
	}

	private File createTempFile() throws IOException
	{
		// A fresh temporary file containing "temp".
		File f = File.createTempFile("InPlaceFileWriterTestCase", null);
		FileWriter tmpOut = new FileWriter(f);
		tmpOut.write("temp");
		tmpOut.close();
		return f;
	}

	static Class class$com$zallaria$io$InPlaceFileWriterTestCase; /* synthetic field */

	static Class class$(String s)
	{
		try
		{
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
