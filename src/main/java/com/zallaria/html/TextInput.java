/*
 * An HTML input of type "text" built from a name and value, with its size kept as an integer
 * attribute.
 */
package com.zallaria.html;

/**
 * Input text field
 */
public class TextInput extends InputElement
{

	public TextInput(String name, String value)
	{
		super(name, value);
	}

	public String getType()
	{
		return "text";
	}

	public int getSize()
	{
		return getIntAttribute("size");
	}

	public void setSize(int size)
	{
		setIntAttribute("size", size);
	}

}
