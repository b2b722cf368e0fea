/*
 * Checks EscapingStringTokenizer on empty input and on runs of delimiters. It also checks escaped
 * delimiters with unescaping switched on and off.
 */
package com.zallaria.util;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class EscapingStringTokenizerTestCase extends TestCase {

	private EscapingStringTokenizer tokenizer;

	public EscapingStringTokenizerTestCase(String name) {
		super(name);
	}
	
	public static void main(String[] args) {
		TestRunner.main (new String[] { EscapingStringTokenizerTestCase.class.getName() });
	}
	
    public static Test suite() {
	   return new TestSuite(EscapingStringTokenizerTestCase.class);
    }
	
	public void testEmpty() {
		tokenizer = new EscapingStringTokenizer("", ".");
		Assert.assertTrue(! tokenizer.hasNext());
	}

	public void testWithoutEscape() {
		tokenizer = new EscapingStringTokenizer("a.b", ".");
		Assert.assertEquals("a", tokenizer.nextToken());
		Assert.assertEquals("b", tokenizer.nextToken());
		Assert.assertTrue(! tokenizer.hasNext());
	}

	public void testOnlyDelimiters() {
		// The constructor skips leading delimiters, so for all-delimiter input currentPos reaches
		// the end and hasNext is false.
		tokenizer = new EscapingStringTokenizer("....", ".");
		Assert.assertTrue(! tokenizer.hasNext());
	}

	public void testMultiDelimiters() {
		// Runs of delimiters are skipped as a whole, so no empty tokens appear.
		tokenizer = new EscapingStringTokenizer("..a..", ".");
		Assert.assertEquals("a", tokenizer.nextToken());
		Assert.assertTrue(! tokenizer.hasNext());
	}

	public void testEscapeWhenTokenizing() {
		// The Java literal holds .\.\.a.\. and scan steps over each backslash and the char after
		// it. The first token is \.\.a, ending at the unescaped dot, then \. follows.
		tokenizer = new EscapingStringTokenizer(".\\.\\.a.\\.", ".");
		Assert.assertEquals("..a", tokenizer.nextToken());
		Assert.assertEquals(".", tokenizer.nextToken());
		Assert.assertTrue(! tokenizer.hasNext());
	}

	public void testEscapeWhenTokenizingUnescaping() {
		tokenizer = new EscapingStringTokenizer(".\\.\\.a.\\.", ".");
		tokenizer.setUnescaping(false);
		// With unescaping off, tokens keep their escape characters exactly as in the input.
		Assert.assertEquals("\\.\\.a", tokenizer.nextToken());
		Assert.assertEquals("\\.", tokenizer.nextToken());
		Assert.assertTrue(! tokenizer.hasNext());
	}
}
