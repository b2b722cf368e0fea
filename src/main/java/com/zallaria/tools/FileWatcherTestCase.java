/*
 * Checks that the window shows a placeholder, then the file's text and title after setFile, then
 * each later change, and a message once the file is gone, polling the text area because the shown
 * text changes some time after the file does.
 */
package com.zallaria.tools;

import com.zallaria.io.FileUtils;

import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import junit.framework.TestCase;

/**
 * Opens the window (it needs a display) on a temporary file and changes the file.
 */
public class FileWatcherTestCase extends TestCase {

  public FileWatcherTestCase(String name) {
    super(name);
  }

  /**
   * Waits up to five seconds for the window to show the expected text, and returns what it shows.
   */
  private static String textShown(FileWatcher watcher, String expected) throws InterruptedException {
    // Relies on the content pane's first component being a scroll pane around the text area.
    JScrollPane pane = (JScrollPane) watcher.getContentPane().getComponent(0);
    JTextArea area = (JTextArea) pane.getViewport().getView();
    // 50 waits of 100 ms make the five seconds; the text is returned even on timeout so
    // assertEquals shows what was there.
    for (int i = 0; i < 50 && !expected.equals(area.getText()); i++) {
      Thread.sleep(100);
    }
    return area.getText();
  }

  public void testShowsAndReloads() throws Exception {
    File file = File.createTempFile("watched", ".txt");
    FileUtils.writeFile(file, "first");
    FileWatcher watcher = new FileWatcher();
    try {
      assertEquals("No file selected", textShown(watcher, "No file selected"));
      watcher.setFile(file);
      assertEquals("first", textShown(watcher, "first"));
      assertEquals("File Watch: " + file.getCanonicalPath(), watcher.getTitle());

      FileUtils.writeFile(file, "second, longer");
      assertEquals("second, longer", textShown(watcher, "second, longer"));

      // A char that takes more than one byte: the window shows the chars and nothing after them.
      FileUtils.writeFile(file, "caf\u00e9");
      assertEquals("caf\u00e9", textShown(watcher, "caf\u00e9"));

      file.delete();
      String missing = file.getName() + " does not exists";
      assertEquals(missing, textShown(watcher, missing));
    } finally {
      // Runs even when an assertion fails, so neither the window nor the temporary file outlives
      // the test.
      watcher.setFile(null);
      watcher.dispose();
      file.delete();
    }
  }
}
