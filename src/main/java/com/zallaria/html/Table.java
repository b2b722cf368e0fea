/*
 * Builds an HTML element whose tag is "table". The no-argument constructor sets border 1,
 * cellspacing 0 and cellpadding 2. The addRow overloads wrap one to four cells in a Row and add it
 * as a child.
 */
package com.zallaria.html;

public class Table extends CompositeHtmlElement
{
	public Table()
	{
		setBorder(1);
		setCellspacing(0);
		setCellpadding(2);
	}

	/**
	 * Unlike the no-argument constructor, this one and the next set no border, cellspacing or
	 * cellpadding.
	 */
	public Table(Element row0)
	{
		init(row0);
	}

	public Table(Element row0, Element row1)
	{
		init(row0, row1);
	}

	/**
	 * The inherited initialization runs first, so the background color is set after it.
	 */
	protected void init()
	{
		super.init();
		setBgcolor("#FFFFCC");
	}

	public String getTag()
	{
		return "table";
	}

	public void setCellspacing(int cellspacing)
	{
		setIntAttribute("cellspacing", cellspacing);
	}

	public void setBorder(int border)
	{
		setIntAttribute("border", border);
	}

	public void setCellpadding(int cellpadding)
	{
		setIntAttribute("cellpadding", cellpadding);
	}

	public void addRow(Element e0)
	{
		add(new Row(e0));
	}

	public void addRow(Element e0, Element e1)
	{
		add(new Row(e0, e1));
	}

	public void addRow(Element e0, Element e1, Element e2)
	{
		add(new Row(e0, e1, e2));
	}

	public void addRow(Element e0, Element e1, Element e2, Element e3)
	{
		add(new Row(e0, e1, e2, e3));
	}
}
