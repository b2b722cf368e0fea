/*
 * Inserts, replaces or removes the header comment of Java source files from the command line. main
 * parses the options and builds an iterator over the input path or, with -r, the .java files below
 * it. Each file is streamed through setHeaderComment, either back into itself via
 * InPlaceFileWriter or into a separate output file. setHeaderComment does the edit with
 * CommentEditor and can put a fixed separator between comment and code.
 */
package com.zallaria.tools;

import com.zallaria.io.FileUtils;
import com.zallaria.io.InPlaceFileWriter;
import com.zallaria.lang.Strings;
import com.zallaria.util.Iterators;
import com.zallaria.util.cmdline.Option;
import com.zallaria.util.cmdline.OptionParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;

public class InsertHeaderComment {

  static OptionParser createOptionParser() {
    OptionParser op = new OptionParser();
    op.addOption('b', "backup", "Extension for backup files. The original contents of all process files will be " +
          "stored in a backup file.", String.class);
    Option outputOption = op.addOption('o', "output", "The name of the output file.", String.class);
    Option recurseOption = op.addOption('r', "recurse", "Recurse into subdirectories. All .java files will be processed.", null);
    op.addOption('v', "verbose", "Print progress messages to stdout.", null);
    Option deleteOption = op.addOption('d', "delete", "Delete the header comment.", null);
    Option commentOption = op.addOption('c', "comment", "Insert the contents of the file as header comment.", String.class);
    op.addOption('t', "trim", "Trim the new contens of the file (i.e remove white spaces at beginning and end).", null);
    Option spaceOption = op.addOption('s', "space", "A string to insert between the header comment and the actual " +
          "code. Whitespaces at the end of the header comment will be removed, as will whitespaces at the " +
          "beginning of the actual code.", String.class);
    // Exactly one of -c and -d must be given. -o excludes -r, since every file would be written to
    // the same output, and -s may not be combined with -d.
    op.addRuleExactlyOne(commentOption, deleteOption);
    op.addRuleAtMostOne(outputOption, recurseOption);
    op.addRuleAtMostOne(spaceOption, deleteOption);
    op.setUsage("[options] input_file");
    op.setExplanation("This program is used to maintain the header comment of Java programs. The header comment is " +
      "the comment before any code, typically with copyright and license information."); 
    return op;
  }
  
  public static void main(String[] args) throws IOException {
    OptionParser op = createOptionParser();
    String[] files = op.safeParse(args);
    // Exactly one input path is accepted; anything else prints the help and stops.
    if (files.length != 1) {
      op.printHelp();
      return;
    }
    boolean verbose = op.hasOption("verbose");
    boolean trim = op.hasOption("trim");
    String handSpace = op.getStringValue("space");
    String backupExt = op.getStringValue("backup");
    String output = op.getStringValue("output");
    // With -d the comment stays empty, so an existing header is replaced by an empty string.
    String newComment = "";
    if (op.hasOption("comment")) {
      newComment = FileUtils.readFile(new File(op.getStringValue("comment")));
    }
    Iterator iter;
    if (op.hasOption("recurse")) {
      iter = FileUtils.traverse(new File(files[0]), ".java");
    } else {
      iter = Iterators.convert(new File(files[0]));
    }
    while (iter.hasNext()) {
      File file = (File)iter.next();
      Reader reader = new FileReader(file);
      Writer writer;
      if (output == null) {
        // The backup name is the full path plus the extension; for example, Foo.java with .bak
        // gives Foo.java.bak.
        File backupFile = backupExt == null ? null : 
                      new File(file.getAbsolutePath() + backupExt);
        writer = new InPlaceFileWriter(file, backupFile);
      } else {
        writer = new FileWriter(output);
      }
      if (verbose)
        System.out.println("Processing: " + file.getAbsolutePath());
      setHeaderComment(newComment, reader, writer, handSpace);
      reader.close();
      writer.close();

      // Trimming acts on the file that was written: the output file when one is given.
      if (trim)
        FileUtils.trim(output == null ? file : new File(output));
    }
  }
  
  public static void setHeaderComment(String newComment, Reader reader, Writer writer, String handSpace) throws IOException {
    CommentEditor ce = new CommentEditor(reader);
    if (handSpace != null)
      newComment = Strings.trimEnd(newComment);
    ce.setHeaderComment(newComment);
    
    if (handSpace != null) {
      // Index 2 is the code part right after the header comment. With separator "\n\n", code "
      // \npackage a;" becomes "\n\npackage a;".
      SourcePart part = (SourcePart)ce.getParts().get(2);
      part.setSource(handSpace + Strings.trimStart(part.getSource()));
    }
    ce.writeSourceTo(writer);
  }
}
