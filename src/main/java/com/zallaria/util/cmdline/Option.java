/*
 * Describes one command-line option by its short and long names, help text and value type, where a
 * null type marks a flag that takes no value. The parser registers it under both names and calls
 * getValue to turn the raw argument into a typed value, which it stores under the long name.
 */
package com.zallaria.util.cmdline;

import com.zallaria.lang.Classes;
import com.zallaria.util.ConversionException;
import com.zallaria.util.Convert;

/**
 * A command-line option for a program. For an example see
 * {@link com.zallaria.util.cmdline.OptionParser}.
 */
public class Option
{
    private char shortName;
    private String longName;
    private String explanation;
    /**
     * Flags are stored with this shared marker instead of null, because the parser keeps values in
     * a Hashtable, which rejects null values.
     */
    private static final Object NO_VALUE = new Object();

    private Class type;

    public Option(char shortName, String longName, String explanation, Class type)
    {
        this.shortName = shortName;
        this.longName = longName;
        this.explanation = explanation;
        this.type = type;
    }

    /**
     * @return Returns the shortName.
     */
    public char getShortName()
    {
        return this.shortName;
    }

    /**
     * @param shortName The shortName to set.
     */
    public void setShortName(char shortName)
    {
        this.shortName = shortName;
    }

    /**
     * @return Returns the longName.
     */
    public String getLongName()
    {
        return this.longName;
    }

    /**
     * @param longName The longName to set.
     */
    public void setLongName(String longName)
    {
        this.longName = longName;
    }

    /**
     * @return Returns the explanation.
     */
    public String getExplanation()
    {
        return this.explanation;
    }

    /**
     * @param explanation The explanation to set.
     */
    public void setExplanation(String explanation)
    {
        this.explanation = explanation;
    }

    public String getLongNameWithArg()
    {
        // Valued options are shown as name=<type name> in the help listing, which also sizes its
        // columns from this text.
        if (needsValue())
            return getLongName() + "=<" + Classes.getName(getType()) + ">";
        return getLongName();
    }

    public boolean needsValue()
    {
        return type != null;
    }

    public String getDescription()
    {
        return "--" + getLongName() + " (-" + getShortName() + ")";
    }

    Object getValue(String string)
    {
        if (type == null)
            return NO_VALUE;

        try
        {
            // A ConversionException becomes an IllegalFormatException naming this option and the
            // raw text, so parse reports it like its other option errors.
            return Convert.convert(string, type);
        }
        catch (ConversionException exception)
        {
            throw new IllegalFormatException(this, string);
        }
    }

    public Class getType()
    {
        return type;
    }

    public void setType(Class type)
    {
        this.type = type;
    }

}
