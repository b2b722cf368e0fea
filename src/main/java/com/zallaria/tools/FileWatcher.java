/*
 * Shows a file's text in a window and reloads it whenever a FilePoller reports a change. setFile
 * swaps the poller and refreshes the title and text. Change callbacks end in update, which posts
 * the frame itself to the Swing event thread, where run reads the file into the text area. Both
 * check boxes are read on each reload: unless Goto End is ticked the caret returns to the top, and
 * To Front raises the window.
 */
package com.zallaria.tools;

import com.zallaria.io.FilePoller;
import com.zallaria.io.FilePollerListener;
import com.zallaria.io.FileUtils;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class FileWatcher extends JFrame implements Runnable, FilePollerListener {

  private JScrollPane   scrollPane;
  private JTextArea     textArea;
  private JPanel        buttonPanel;
  private JButton       setFileButton;
  private JCheckBox     gotoBottomCB;
  private JCheckBox     toFrontCB;
  /**
   * Null while no file is set; getFile and the text area then report no file.
   */
  private FilePoller poller;
  
  public FileWatcher() {
    initComponents();
    update();
  }
  
  private void initComponents() {
    scrollPane = new JScrollPane();
    textArea = new JTextArea();
    buttonPanel = new JPanel();
    setFileButton = new JButton();
    gotoBottomCB = new JCheckBox();
    toFrontCB = new JCheckBox();
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { exitForm(e); }
    });
    scrollPane.setPreferredSize(new Dimension(600, 400));
    textArea.setEditable(false);
    scrollPane.setViewportView(textArea);
    getContentPane().add(scrollPane, "Center");
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    setFileButton.setText("Set File");
    setFileButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { 
            setFileButtonActionPerformed(e); }
    });
    buttonPanel.add(setFileButton);
    gotoBottomCB.setText("Goto End");
    buttonPanel.add(gotoBottomCB);
    toFrontCB.setText("To Front");
    buttonPanel.add(toFrontCB);
    getContentPane().add(buttonPanel, "North");
    pack();
  }
  
  private void setFileButtonActionPerformed(ActionEvent e) {
    // A cancelled dialog gives null and keeps the current file.
    String fileName = promptForFile();
    if (fileName == null)
      return;
    setFile(new File(fileName));
  }
  
  private String promptForFile() {
    FileDialog fc = new FileDialog(this, "Select File");
    // The dialog blocks until it is closed; getFile is null if nothing was chosen.
    fc.show();
    String dir = fc.getDirectory();
    String file = fc.getFile();
    if (file == null)
      return null;
    return dir + File.separator + file;
  }
  
  /**
   * Closing the window ends the whole program, polling included.
   */
  final void exitForm(WindowEvent e) {
    System.exit(0);
  }
  
  
  
  /* Program entry point */
  
  public static void main(String[] args) {
    FileWatcher mainFrame = new FileWatcher();
    mainFrame.show();
    // Without an argument no poller starts, so only the title is set; the constructor already
    // queued a reload that shows No file selected.
    if (args.length > 0) {
      mainFrame.setFile(new File(args[0]));
    } else {
      mainFrame.updateTitle();
    }
  }  
  
  
  public File getFile() {
    return poller == null ? null : poller.getFile();
  }
  
  public void setFile(File file) {
    // The old poller is stopped and detached first, so it no longer triggers reloads for the
    // previous file.
    if (poller != null) {
      poller.stopPolling();
      poller.removeFilePollerListener(this);
      poller = null;
    }
    poller = createFilePoller(file);
    updateTitle();
    update();
  }
  
  private FilePoller createFilePoller(File file) {
    if (file == null)
      return null;
    // Also stores the poller in the field; setFile then assigns the same object again.
    poller = new FilePoller(file);
    poller.startPolling();
    poller.addFilePollerListener(this);
    return poller;
  }
  
  public void exists(boolean exists, FilePoller poller) {}
  public void changed(boolean exists, FilePoller poller) {
    update();
  }
  
  public void update() {
    // invokeLater makes run execute on the Swing event thread whichever thread calls update, so
    // the text area is only touched there.
    SwingUtilities.invokeLater(this);
  }
  
  public void run() {
    String contents = getFileContents(getFile());
    textArea.setText(contents);
    if (!gotoBottomCB.isSelected())
      textArea.getCaret().setDot(0);
    if (toFrontCB.isSelected())
      this.toFront();
  }
  
  private void updateTitle() {
    String title = "File Watch";
    File file = getFile();
    if (file != null) {
      String name = null;
      try {
        // Falls back to the bare file name if the canonical path cannot be resolved.
        name = file.getCanonicalPath();
      } catch (IOException e) {
        name = file.getName();
      }
      title += ": " + name;
    }
    setTitle(title);
  }
  
  private static String getFileContents(File file) {
    if (file == null)
      return "No file selected";
    try {
      // readFile reads to the end of the file and keeps only the chars read.
      return FileUtils.readFile(file);
    } catch (FileNotFoundException e) {
      // FileNotFoundException is caught before its superclass IOException, so a missing file gets
      // its own message.
      return file.getName() + " does not exists";
    } catch (IOException e) {
      return "Could not read " + file.getName() + "\n" + e.toString();
    }
  }
}
