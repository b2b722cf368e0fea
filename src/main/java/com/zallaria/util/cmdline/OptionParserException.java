package com.zallaria.util.cmdline;

/**
 * Abstract superclass of all command-line exceptions thrown by the parser. This
 * exception is not included in {@link OptionParser#parse(String[])} so you can
 * decide on your own how to handle parsing failures. If you want the parser to
 * handle the exception use {@link OptionParser#safeParse(String[])}.
 */
public abstract class OptionParserException extends RuntimeException
{
    /**
     * Constructs a new exception with the specified detail message. The cause
     * is not initialized, and may subsequently be initialized by a call to
     * {@link #initCause}.
     * 
     * @param message the detail message. The detail message is saved for later
     *            retrieval by the {@link #getMessage()} method.
     */
    public OptionParserException(String message)
    {
        // This exception is unchecked, so parse declares nothing, and catching this one type
        // covers every parsing error in this package.
        super(message);
    }

    /**
     * Constructs a new exception with <code>null</code> as its detailed
     * message. The cause is not initialized, and may subsequently be
     * initialized by a call to {@link #initCause}.
     */
    public OptionParserException()
    {
        // Used by UnsatisfiedRulesException, which builds its message in getMessage instead of
        // passing one here.
        super();
    }
}
