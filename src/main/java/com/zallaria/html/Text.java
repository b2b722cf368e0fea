package com.zallaria.html;

/**
 * A piece of text, optionally bold or preformatted.
 */
public class Text extends Element
{

	public Text(String text)
	{
		if (text == null)
			throw new IllegalArgumentException("text can not be null");
		this.text = text;
	}

	/**
	 * Only an object of exactly class Text is equal, so a subclass never is, and the texts must
	 * match, null matching null. A null argument throws NullPointerException from getClass.
	 */
	public boolean equals(Object object)
	{
		if (object.getClass() != Text.class)
			return false;
		if (getText() == null)
			return ((Text) object).getText() == null;
		return getText().equals(((Text) object).getText());
	}

	/**
	 * The constructor rejects null, but setText does not. The constant keeps hashCode working
	 * after setText(null).
	 */
	public int hashCode()
	{
		if (getText() == null)
			return 43521;
		return getText().hashCode();
	}

	/**
	 * @see com.zallaria.html.Element#writeTo(com.zallaria.html.HtmlWriter)
	 */
	public void writeTo(HtmlWriter out)
	{
		// Bold wraps the whole output, whether it is preformatted or escaped.
		if (isBold())
			out.print("<strong>");
		if (isPreFormatted())
		{
			// Preformatted text goes through print instead of printEscapedString, with indentation
			// switched off only around it.
			out.print("<pre>");
			out.dontIndent();
			out.print(getText());
			out.doIndent();
			out.print("</pre>");
		} else
		{
			out.printEscapedString(getText());
		}
		if (isBold())
			out.println("</strong>");
		// Output always ends with a line break, so bold output ends with two println calls.
		out.println();
	}

	/**
	 * Returns the preFormatted.
	 * 
	 * @return boolean
	 */
	public boolean isPreFormatted()
	{
		return preFormatted;
	}

	/**
	 * Sets the preFormatted.
	 * 
	 * @param preFormatted
	 *            The preFormatted to set
	 */
	public void setPreFormated(boolean preFormatted)
	{
		this.preFormatted = preFormatted;
	}

	public boolean isBold()
	{
		return bold;
	}

	public void setBold(boolean bold)
	{
		this.bold = bold;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	private boolean bold;
	private String text;
	private boolean preFormatted;
}
