/*
 * Checked exception raised when a path or value cannot be evaluated. It keeps an optional
 * underlying throwable in its own field rather than as the standard cause. getMessage falls back
 * to that throwable's message when none was given. Both printStackTrace overloads print this trace
 * first, then a separator line and the wrapped trace.
 */
package com.zallaria.araspect;

import java.io.PrintStream;
import java.io.PrintWriter;

public class EvaluationException extends Exception {

    /**
     * Wrapped failure; stays null when only a message was given.
     */
    private Throwable exception;


    public Throwable getException() {
        return exception;
    }


    public EvaluationException(final String message) {
        super(message);
    }


    /**
     * The message passed to super is null here, so getMessage reports the wrapped throwable's
     * message.
     */
    public EvaluationException(final Throwable ex) {
        this.exception = ex;
    }


    public EvaluationException(final String message, final Throwable ex) {
        this(message);
        this.exception = ex;
    }


    public String getMessage() {
        String msg = super.getMessage();
        // For example, new EvaluationException(new NullPointerException("x")).getMessage() returns
        // "x".
        if (msg == null && getException() != null) {
            msg = getException().getMessage();
        }
        return msg;
    }


    public void printStackTrace(final PrintStream out) {
        super.printStackTrace(out);
        if (getException() != null) {
            out.println("Exception:");
            getException().printStackTrace(out);
        }
    }


    public void printStackTrace(final PrintWriter out) {
        super.printStackTrace(out);
        if (getException() != null) {
            out.println("Exception:");
            getException().printStackTrace(out);
        }
    }
}
