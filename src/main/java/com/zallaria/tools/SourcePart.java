/*
 * Holds one piece of source text and a flag marking it as comment or code.
 */
package com.zallaria.tools;

/**
 * One part of the Java source held by CommentEditor: either code or a comment.
 */
public class SourcePart {
	private String source;
	/**
	 * Set only by the constructor, so setSource never changes a part's kind.
	 */
	private boolean comment;

	public SourcePart(String source, boolean isComment) {
		this.source = source;
		this.comment = isComment;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isComment() {
		return comment;
	}
}
