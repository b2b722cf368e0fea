/*
 * Pairs a caught throwable with an HttpServletRequestInfo snapshot built from the request it
 * occurred in. Callers read the exception, the request info, its session, or the full stack trace
 * rendered as a string.
 */
package com.zallaria.araspect;

import com.zallaria.servlet.HttpServletRequestInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ExceptionInfo {
    
    private Throwable                throwable;

    private HttpServletRequestInfo request;

    public ExceptionInfo(final Throwable throwable, final HttpServletRequest request) {
        this.throwable = throwable;
        // The raw request is not kept; only the HttpServletRequestInfo built from it is stored.
        this.request = new HttpServletRequestInfo(request);
    }
    
    public Throwable getException() {
        return throwable;
    }
    
    public HttpServletRequestInfo getRequest() {
        return request;
    }
    
    public HttpSession getSession() {
        return getRequest().getSession();
    }
    
    
    /**
     * Requires a non-null throwable, otherwise printStackTrace throws NullPointerException.
     */
    public String getStackTrace() {
        StringWriter buffer = new StringWriter();
        PrintWriter writer = new PrintWriter(buffer);
        getException().printStackTrace(writer);
        return buffer.toString();
    }
}
