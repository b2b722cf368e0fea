/*
 * Callbacks FilePoller fires when the file's existence, or its modification time or length,
 * changes.
 */
package com.zallaria.io;

import java.util.EventListener;

/**
 * A listener interface for FilePoller.
 */
public interface FilePollerListener extends EventListener
{
	public void changed(boolean exists, FilePoller source);

	public void exists(boolean exists, FilePoller source);
}
