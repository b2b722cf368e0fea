/*
 * Counts how many of its options the parser reports as present, and accepts when that count lies
 * between min and max inclusive. explain turns the same bounds into an English sentence built from
 * the options' descriptions. The defaults of 0 and Integer.MAX_VALUE accept any count, so callers
 * narrow them with setMin and setMax before the parser checks the rule after parsing.
 */
package com.zallaria.util.cmdline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Rule requiring that the number of present options lies between a minimum
 * and a maximum.
 */
public class IntervalRule extends Rule
{
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private Collection options = new ArrayList();

    public int getMin()
    {
        return min;
    }

    public void setMin(int min)
    {
        this.min = min;
    }

    public int getMax()
    {
        return max;
    }

    public void setMax(int max)
    {
        this.max = max;
    }

    public void addOption(Option option)
    {
        // Null is skipped so that OptionParser's four-argument rule builders can pass null for the
        // slots they don't use.
        if (option == null)
            return;
        options.add(option);
    }

    public boolean check(OptionParser parser)
    {
        int count = 0;
        for (Iterator i = options.iterator(); i.hasNext();)
        {
            Option option = (Option) i.next();
            // Presence is looked up by long name, so an option added twice is counted twice.
            if (parser.hasOption(option))
                count++;
        }
        return getMin() <= count && count <= getMax();
    }

    public String explain()
    {
        StringBuffer options = new StringBuffer();
        Iterator iterator = this.options.iterator();
        int elements = this.options.size();
        String first = null;
        String second = null;
        for (int i = 0; iterator.hasNext(); i++)
        {
            Option o = (Option) iterator.next();
            if (first == null)
                first = o.getDescription();
            else if (second == null)
                second = o.getDescription();

            options.append(o.getDescription());

            // For three options, i=0 appends ", ", i=1 appends " and " (because i+2 equals 3), and
            // i=2 appends nothing, giving "A, B and C".
            if (i + 1 < elements)
            {
                if (i + 2 == elements)
                    options.append(" and ");
                else
                    options.append(", ");
            }
        }
        String o = options.toString();
        // The bounds are tested in this order, so min and max both 0 reads as "Exactly 0" rather
        // than "At most".
        if (getMin() == getMax())
        {
            if (getMin() == 1 && elements == 2)
                return "Either " + first + " or " + second + " must be specified but not both";

            return "Exactly " + getMin() + " of " + o + " must be specified";
        }
        if (getMin() == 0)
        {
            if (getMax() == 1)
                return "Only one of " + o + " can be specified";
            
            return "At most " + getMax() + " of " + o + " can be specifed";
        }
        if (getMax() == Integer.MAX_VALUE)
        {
            return "At least " + getMin() + " of " + o + " must be specified";
        }
        return "From " + getMin() + " to " + getMax() + " of " + o + " must be specified";

    }
}
