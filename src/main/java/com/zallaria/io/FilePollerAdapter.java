/*
 * Both callbacks do nothing, so subclasses override only the ones they need.
 */
package com.zallaria.io;

public class FilePollerAdapter implements FilePollerListener
{
	public void changed(boolean exists, FilePoller source)
	{
	}

	public void exists(boolean exists, FilePoller source)
	{
	}
}
