/*
 * Each test writes files into a fresh temporary directory, calls InsertHeaderComment.main with
 * command-line options, and compares the files' contents afterwards.
 */
package com.zallaria.tools;

import com.zallaria.io.FileUtils;

import java.io.File;

import junit.framework.TestCase;

/**
 * Runs the command-line program on temporary files.
 */
public class InsertHeaderCommentTestCase extends TestCase {

  private File dir;

  public InsertHeaderCommentTestCase(String name) {
    super(name);
  }

  public void setUp() throws Exception {
    // createTempFile then delete gives a unique unused name; mkdirs then creates it together with
    // sub.
    dir = File.createTempFile("headers", "");
    dir.delete();
    new File(dir, "sub").mkdirs();
  }

  public void tearDown() {
    FileUtils.delete(dir);
  }

  /**
   * name may include a subdirectory, as in sub/A.java.
   */
  private File write(String name, String contents) throws Exception {
    File file = new File(dir, name);
    FileUtils.writeFile(file, contents);
    return file;
  }

  public void testReplaceRecursively() throws Exception {
    File comment = write("header.txt", "/* new */  \n");
    File a = write("sub/A.java", "/* old */\nclass A {}\n");
    File b = write("B.java", "class B {}\n");
    InsertHeaderComment.main(new String[] { "-r", "-b", ".bak", "-s", "\n\n", "-c", comment.getPath(),
        dir.getPath() });
    // The old header is replaced: the comment's trailing spaces and newline are dropped and the -s
    // separator, two newlines, put before the code.
    assertEquals("/* new */\n\nclass A {}\n", FileUtils.readFile(a));
    // B had no header, so the new one is inserted.
    assertEquals("/* new */\n\nclass B {}\n", FileUtils.readFile(b));
    // -b keeps the original beside the file with .bak added.
    assertEquals("/* old */\nclass A {}\n", FileUtils.readFile(new File(a.getPath() + ".bak")));
    // The header file, though inside the walked directory, is left as it was.
    assertEquals("/* new */  \n", FileUtils.readFile(comment));
  }

  public void testNoInputFile() throws Exception {
    // Prints the help and ends.
    InsertHeaderComment.main(new String[] { "-d" });
  }

  public void testDeleteToOutput() throws Exception {
    File a = write("A.java", "// old\nclass A {}\n");
    File out = new File(dir, "out.java");
    InsertHeaderComment.main(new String[] { "-d", "-o", out.getPath(), a.getPath() });
    // -d removes the leading line comment and -o writes the result elsewhere, leaving the input
    // untouched.
    assertEquals("class A {}\n", FileUtils.readFile(out));
    assertEquals("// old\nclass A {}\n", FileUtils.readFile(a));
  }

  public void testTrimOutput() throws Exception {
    File comment = write("header.txt", "/* new */\n");
    File a = write("A.java", "/* old */\nclass A {}\n\n");
    File out = new File(dir, "out.java");
    InsertHeaderComment.main(new String[] { "-c", comment.getPath(), "-o", out.getPath(), "-t", a.getPath() });
    // -t drops the trailing blank lines, so the output ends right after class A {}.
    assertEquals("/* new */\n\nclass A {}", FileUtils.readFile(out));
    assertEquals("/* old */\nclass A {}\n\n", FileUtils.readFile(a));
  }
}
