/*
 * Static file helpers: reading and writing whole files through FileReader and FileWriter,
 * trimming, moving with a copy fallback, recursive delete, and lazy traversal. Traversal hands
 * Iterators.depthFirstBottomUp a FilesAccessor, which lists each node's children. The tests check
 * that it yields a directory's files before the directory itself. delete relies on that order to
 * empty directories before removing them.
 */
package com.zallaria.io;

import com.zallaria.util.AttributeAccessor;
import com.zallaria.util.Iterators;
import com.zallaria.util.Predicate;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * File Utils.
 */
public abstract class FileUtils
{
	public static String readFile(File f) throws IOException
	{
		// length is in bytes, and more than Integer.MAX_VALUE of them cannot fit one char array.
		long l = f.length();
		if (l > Integer.MAX_VALUE)
			throw new IOException("File too large");
		char c[] = new char[(int) l];
		int count = 0;
		FileReader reader = new FileReader(f);
		try
		{
			// the byte length is only an upper bound for the number of chars
			int read;
			while (count < c.length && (read = reader.read(c, count, c.length - count)) != -1)
				count += read;
		} finally
		{
			reader.close();
		}
		// Only the chars actually decoded are kept, so a file with multibyte chars gives a string
		// shorter than the buffer.
		return new String(c, 0, count);
	}

	public static void writeFile(File f, String str) throws IOException
	{
		FileWriter writer = new FileWriter(f);
		try
		{
			writer.write(str);
		} finally
		{
			writer.close();
		}
	}

	public static void trim(File f) throws IOException
	{
		// The whole file is read into memory and rewritten, for example " hello \n" becomes
		// "hello".
		writeFile(f, readFile(f).trim());
	}

	public static void move(File f1, File f2) throws IOException
	{
		// A plain rename is tried first; if it fails, the bytes are copied and the source is
		// deleted.
		if (f1.renameTo(f2))
			return;
		InputStream istream = new FileInputStream(f1);
		try
		{
			OutputStream ostream = new FileOutputStream(f2);
			try
			{
				byte curBuffer[] = new byte[4095];
				int read;
				while ((read = istream.read(curBuffer)) != -1)
				{
					ostream.write(curBuffer, 0, read);
				}
			} finally
			{
				ostream.close();
			}
		} finally
		{
			istream.close();
		}
		// If the source cannot be removed, the copy is deleted before throwing, so only the source
		// remains.
		if (!f1.delete())
		{
			f2.delete();
			throw new IOException("Could not delete " + f1);
		}
	}

	public static boolean delete(File f)
	{
		// A missing path returns false without traversing.
		if (!f.exists())
			return false;
		for (Iterator it = traverse(f); it.hasNext();)
		{
			File child = (File) it.next();
			child.delete();
		}

		// Failures deleting single children are not reported; success is judged only by whether f
		// itself is gone.
		return !f.exists();
	}

	public static Iterator traverse(File f)
	{
		return traverse(f, (FileFilter) null);
	}

	public static Iterator traverse(File f, String extension)
	{
		return traverse(f, extension, false);
	}

	/**
	 * Directories pass only when includeDirs is true, files only by suffix; for example, ".1"
	 * keeps tmp5.1 but skips tmp5.2.
	 */
	public static Iterator traverse(File f, final String extension, final boolean includeDirs)
	{
		Predicate predicate = new Predicate() {
			public boolean evaluate(Object object)
			{
				File file = (File) object;
				if (file.isDirectory())
					return includeDirs;
				String name = file.getName();
				return name.endsWith(extension);
			}
		};
		Iterator allFiles = traverse(f);
		return Iterators.filter(allFiles, predicate);
	}

	public static Iterator traverse(File f, FileFilter filter)
	{
		return Iterators.depthFirstBottomUp(f, new FilesAccessor(filter));
	}

	// -- Private stuff
	// ---------------------------

	static class FilesAccessor implements AttributeAccessor
	{
		FilesAccessor(FileFilter theFilter)
		{
			filter = theFilter;
		}

		public Object read(Object o)
		{
			// listFiles returns null for a plain file or on an I/O error; a null filter lists
			// every child.
			return ((File) o).listFiles(filter);
		}

		FileFilter filter;

	}
}
