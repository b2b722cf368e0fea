/*
 * Builds an anchor whose href grows by one encoded query parameter per addParameter call.
 */
package com.zallaria.html;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Anchor; parameters are added URL-encoded to the query of its href.
 */
public class Link extends HtmlElement {

    public Link(Element body, String url) {
        super(body);
        setAttribute("href", url);
    }

    public Link(String text, String url) {
        this(new Text(text), url);
    }

    public String getTag() {
        return "a";
    }

    /**
     * The first parameter starts the query with '?', later ones follow after '&'.
     */
    public void addParameter(String name, String value) {
        String href = getAttribute("href");
        // For href "/inspect.jsp", adding path "a b" then about "true" gives
        // "/inspect.jsp?path=a+b&about=true", since URLEncoder writes a space as '+'.
        setAttribute("href", href + (href.indexOf('?') < 0 ? '?' : '&') + encode(name) + '='
                + encode(value));
    }

    public void setTarget(String target) {
        setAttribute("target", target);
    }

    private static String encode(String text) {
        try {
            // Encoding the name too keeps an '&', '=' or '$' in it from breaking the query.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8.
            throw new IllegalStateException(e.getMessage());
        }
    }
}
