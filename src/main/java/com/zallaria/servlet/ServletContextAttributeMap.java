/*
 * Backs the Map with the attributes of a ServletContext. Each hook passes to the matching
 * attribute method, so values put here are seen by any code that reads attributes from the same
 * context.
 */
package com.zallaria.servlet;

import java.util.Enumeration;

import javax.servlet.ServletContext;

/**
 * Map that provides access to ServletContext attributes
 */
public class ServletContextAttributeMap extends MapAdapter 
{
  private ServletContext servletContext;

  public ServletContextAttributeMap(ServletContext servletContext)
  {
    super();
    this.servletContext = servletContext;
  }

  protected Enumeration keyEnumeration()
  {
    return servletContext.getAttributeNames();
  }

  protected Object basicGet(String key)
  {
    return servletContext.getAttribute(key);
  }

  protected void basicPut(String key, Object value)
  {
    servletContext.setAttribute(key, value);
  }

  protected void basicRemove(String key)
  {
    servletContext.removeAttribute(key);
  }
}
