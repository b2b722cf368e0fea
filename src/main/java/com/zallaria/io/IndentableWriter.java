package com.zallaria.io;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter that is able to indent its output.
 *
 */
public class IndentableWriter extends PrintWriter {

    /**
     * The default indention string.
     */
    public static final String DEFAULT_INDENTION_STRING = "    ";

    /** The current indention level. */
    private int indention = 0;

    /** State-flag, true if indention is needed. */
    private boolean needsIndention = true;

    /** The indention string to write. */
    private String indentionString = DEFAULT_INDENTION_STRING;

    /** If set, no indention is written. */
    private boolean dontIndent = false;

    /**
     * Create a Writer with indention capabilities.
     * @param out the Writer to write to.
     */
    public IndentableWriter(Writer out) {
        super(out);
    }

    /**
     * Create a Writer with indention capabilities.
     * @param out the Writer to write to.
     * @param autoFlush if true, flushing is done automatically.
     */
    public IndentableWriter(Writer out, boolean autoFlush) {
        super(out, autoFlush);
    }

    /**
     * Create a Writer with indention capabilities. Will wrap the out-param into
     * a BufferedWriter wrapped in an OutputStreamWriter.
     * @param out the OutputStream to write to.
     */
    public IndentableWriter(OutputStream out) {
        super(out);
    }

    /**
     * Create a Writer with indention capabilities. Will wrap the out-param into
     * a BufferedWriter wrapped in an OutputStreamWriter.
     * @param out the OutputStream to write to.
     * @param autoFlush if true, flushing is done automatically.
     */
    public IndentableWriter(OutputStream out, boolean autoFlush) {
        // The OutputStreamWriter encodes with the platform's default charset.
        this(new BufferedWriter(new OutputStreamWriter(out)), autoFlush);
    }

    /**
     * Single characters are never preceded by indention; a newline here only sets the flag, so the
     * next string or array write indents.
     */
    public void write(int c) {
        if (c == '\n') {
            needsIndention = true;
        }
        super.write(c);
    }

    public void write(char[] buf, int off, int len) {
        int start = off;
        int end = start + len;
        // Each line's text goes through writeWithIndention and each newline goes out bare, so
        // "a\nb" at level 1 with a tab becomes "\ta\n\tb".
        for (int i = start; i < end; i++) {
            if (buf[i] == '\n') {
                writeWithIndention(buf, start, i - start);
                start = i + 1;
                super.write('\n');
                needsIndention = true;
            }
        }
        // This is the rest after the last newline. It is empty when the input ends with a newline,
        // which leaves the indention pending.
        writeWithIndention(buf, start, end - start);
    }

    public void write(String s, int off, int len) {
        int start = off;
        int end = start + len;
        for (int i = start; i < end; i++) {
            if (s.charAt(i) == '\n') {
                writeWithIndention(s, start, i - start);
                start = i + 1;
                super.write('\n');
                needsIndention = true;
            }
        }
        writeWithIndention(s, start, end - start);
    }


    public void println() {
        // PrintWriter writes the line separator straight to the underlying writer, not through
        // write, so the flag must be set here.
        super.println();
        needsIndention = true;
    }

    /**
     * Increase the indention.
     */
    public void indent() {
        indention++;
    }

    /**
     * Decrease the indention.
     */
    public void outdent() {
        // There is no lower bound; below zero the loop in writeIndention writes nothing.
        indention--;
    }

    /**
     * Don't do any indention until you call doIndent again.
     * @see #doIndent()
     */
    public void dontIndent() {
        this.dontIndent = true;
    }

    /**
     * Start writing out indention if needed.
     * @see #dontIndent()
     */
    public void doIndent() {
        dontIndent = false;
    }

    private void writeWithIndention(char[] buf, int off, int len) {
        // Empty segments are skipped so blank lines get no trailing indention and the flag stays
        // set for the next text.
        if (len == 0) {
            return;
        }
        if (needsIndention) {
            writeIndention();
        }
        super.write(buf, off, len);
    }

    private void writeWithIndention(String s, int off, int len) {
        if (len == 0) {
            return;
        }
        if (needsIndention) {
            writeIndention();
        }
        super.write(s, off, len);
    }

    /**
     * This writes through super so the indention text is not scanned for newlines and does not
     * re-enter writeWithIndention while the flag is still set.
     */
    private void writeIndention() {
        if (!dontIndent) {
            String indent = getIndentionString();
            for (int i = 0; i < indention; i++) {
                super.write(indent, 0, indent.length());
            }
        }
        // The flag is cleared even under dontIndent, so a suppressed line stays unindented after
        // doIndent; only lines after the next newline get indention.
        needsIndention = false;
    }

    /**
     * Get the indentationString.
     * @return Returns the indentionString.
     */
    public String getIndentionString() {
        return indentionString;
    }
    /**
     * Set the indentationString.
     * @param indentionString The indentionString to set.
     */
    public void setIndentionString(String indentionString) {
        this.indentionString = indentionString;
    }

}
