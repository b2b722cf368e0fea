/*
 * JUnit tests for FileUtils. setUp gives each test a fresh temporary file, which tearDown deletes.
 * The tests cover trimming, deleting an existing file, a missing path and a directory, and
 * traversal order with extension filtering. createSubDir builds a randomly named directory under
 * the temp dir holding one file ending .1 and one ending .2.
 */
package com.zallaria.io;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Random;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Testcase..
 */
public class FileUtilsTestCase extends TestCase
{
	private File tmpFile;
	/**
	 * testDeleteNonExistingFile appends a number to this string without a separator. It only needs
	 * a path that does not exist.
	 */
	private String tmpDir = System.getProperty("java.io.tmpdir");

	public FileUtilsTestCase(String name)
	{
		super(name);
	}

	public static void main(String args[])
	{
		TestRunner.main(new String[] { FileUtilsTestCase.class.getName() });
	}

	/**
	 * @throws Exception
	 * @see junit.framework.TestCase#setUp()
	 */
	public void setUp() throws Exception
	{
		super.setUp();
		tmpFile = File.createTempFile("FileUtilsTestCase", ".tmp");
	}

	/**
	 * @throws Exception
	 * @see junit.framework.TestCase#tearDown()
	 */
	public void tearDown() throws Exception
	{
		super.tearDown();
		// Delete tests may already have removed the file, so the result is ignored.
		tmpFile.delete();
		tmpFile = null;
	}

	public static Test suite()
	{
		return new TestSuite(FileUtilsTestCase.class);
	}

	public void testTrim() throws IOException
	{
		FileUtils.writeFile(tmpFile, " hello \n");
		FileUtils.trim(tmpFile);
		Assert.assertEquals("hello", FileUtils.readFile(tmpFile));
	}

	public void testDeleteExistingFile()
	{
		// setUp created this file, so delete must return true.
		boolean result = FileUtils.delete(tmpFile);
		Assert.assertTrue("Delete successful?", result);
		Assert.assertTrue("File exists?", !tmpFile.exists());
	}

	public void testDeleteNonExistingFile()
	{
		Random r = new Random();
		File f;
		do
		{
			f = new File(tmpDir + r.nextInt());
		} while (f.exists());
		// delete returns false at once for a path that does not exist.
		boolean result = FileUtils.delete(f);
		Assert.assertTrue(!result);
	}

	public void testDeleteDir() throws IOException
	{
		File f = createSubDir();
		boolean result = FileUtils.delete(f);
		Assert.assertTrue(result);
		Assert.assertTrue(!f.exists());
	}

	private File nonExistingFile()
	{
		Random r = new Random();
		File f;
		do
		{
			// Draws random names inside the temp dir until one is free.
			f = new File(tmpDir, "FileUtilsTestCase" + r.nextInt());
		} while (f.exists());

		return f;
	}

	public void testTraverse() throws IOException
	{
		File f = createSubDir();
		Iterator iterator = FileUtils.traverse(f);
		// Both files come before their directory, but listFiles fixes no order between them, so
		// the asserts below accept either order.
		String file1 = ((File) iterator.next()).getName();
		String file2 = ((File) iterator.next()).getName();
		String dir = ((File) iterator.next()).getAbsolutePath();

		Assert.assertEquals(f.getAbsolutePath(), dir);
		Assert.assertTrue(file1.endsWith(".1") || file2.endsWith(".1"));
		Assert.assertTrue(file1.endsWith(".2") || file2.endsWith(".2"));

		Assert.assertTrue(!iterator.hasNext());

		// same as above but filter out extension
		iterator = FileUtils.traverse(f, ".1");
		String fileName = ((File) iterator.next()).getName();
		Assert.assertTrue(fileName.endsWith(".1"));
		Assert.assertTrue(!iterator.hasNext());

		FileUtils.delete(f);
	}

	private File createSubDir() throws IOException
	{
		File dir = nonExistingFile();
		dir.mkdir();
		// Passing dir creates the file inside it, and the .1 and .2 suffixes are what the
		// traversal test filters on.
		File file = File.createTempFile("tmp", ".1", dir);
		File.createTempFile("tmp", ".2", dir);
		Assert.assertTrue(file.exists());
		// Confirms the file landed in the new directory rather than the default temp dir.
		Assert.assertEquals(dir.getAbsolutePath(), file.getParent());
		return dir;
	}
}
