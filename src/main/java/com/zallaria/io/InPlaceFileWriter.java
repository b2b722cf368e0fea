package com.zallaria.io;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class is used to write a file in place. Output goes to a temporary file in the same directory, and on close the
 * temporary file replaces the real file. This way the old file can still be read while writing, so it does not have to
 * be read totally to memory first.
 * 
 * If a backup file is set, the old file is moved there instead of being deleted. <blockquote>
 * 
 * <pre>
 *           // Init
 *      		File file = new File(System.getProperty(&quot;java.io.tmpdir&quot;), &quot;inplacefilewriter.tmp&quot;);
 *      		//file must exist, otherwise this makes no difference
 *      		if(!file.exists())
 *      			new PrintWriter(new FileWriter(file)).close();
 *      		BufferedReader in = new BufferedReader(new FileReader(file));
 *      		
 *      		//Write
 *      		FileWriter out = new InPlaceFileWriter(file);
 *      		//or
 *      		out = new InPlaceFileWriter(file, new File(System.getProperty(&quot;java.io.tmpdir&quot;), &quot;inplacefilewriter.bak&quot;));
 *      		//read from in and then write to out
 *      		
 * </pre>
 * 
 * </blockquote>
 * 
 * The temporary file is handed from the static helper to the constructor through a thread-local field, so writers
 * can be constructed in several threads at once.
 */
public class InPlaceFileWriter extends FileWriter
{

	/**
	 * tempFile(f) runs before the FileWriter constructor and leaves the new file in
	 * staticTempFile for this thread. The field initializer copies it before this body runs.
	 */
	public InPlaceFileWriter(File f) throws IOException
	{
		super(tempFile(f));
		// The slot is cleared, so it holds no file of a finished construction.
		staticTempFile.set(null);
		if (!tempFile.canWrite())
			throw new IOException("File " + tempFile + " is not writable");
		realFile = f;
	}

	public InPlaceFileWriter(File f, File backupFile) throws IOException
	{
		this(f);
		setBackupFile(backupFile);
	}

	public void close() throws IOException
	{
		// A second close does nothing, so it cannot delete the file that the first one put in place.
		if (closed)
			return;
		closed = true;
		// The temp file is closed first so all output is on disk before it replaces the real file.
		super.close();
		if (getBackupFile() == null)
		{
			// If the original cannot be deleted, the temp file is removed and the original stays
			// untouched.
			if (!realFile.delete())
			{
				tempFile.delete();
				throw new IOException("Could not delete " + realFile);
			}
		} else
		{
			// move throws IOException if the original cannot be moved to the backup.
			FileUtils.move(realFile, backupFile);
		}
		// By the time of the rename, the original has already been deleted or moved. If the rename
		// fails, only the temp file holds the new contents.
		if (!tempFile.renameTo(realFile))
		{
			throw new IOException("Could not rename " + tempFile + " to " + realFile);
		}
	}

	/**
	 * Creates a uniquely named file next to f so the rename in close stays within one directory.
	 * If f has no parent, the default temporary directory is used.
	 */
	private static File tempFile(File f) throws IOException
	{
		staticTempFile.set(File.createTempFile("InPlaceFile", null, f.getParentFile()));
		return (File) staticTempFile.get();
	}

	public File getBackupFile()
	{
		return backupFile;
	}

	public void setBackupFile(File backupFile)
	{
		this.backupFile = backupFile;
	}

	/**
	 * Non-null only between tempFile() and the constructor clearing it, and seen only by the
	 * constructing thread.
	 */
	private static final ThreadLocal staticTempFile = new ThreadLocal();
	// initialized after the super constructor, so it picks up the file created by tempFile()
	private File tempFile = (File) staticTempFile.get();
	private File realFile;
	private File backupFile;
	private boolean closed;
}
