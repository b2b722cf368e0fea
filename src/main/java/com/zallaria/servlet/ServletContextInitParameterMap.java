/*
 * Exposes the init parameters of a ServletContext as a read-only Map of names to String values.
 * Lookups and key listing pass straight through to the context.
 */
package com.zallaria.servlet;

import java.util.Enumeration;

import javax.servlet.ServletContext;

public class ServletContextInitParameterMap extends MapAdapter 
{
  private ServletContext servletContext;

  public ServletContextInitParameterMap(ServletContext servletContext)
  {
    super();
    this.servletContext = servletContext;
  }

  protected Enumeration keyEnumeration()
  {
    return servletContext.getInitParameterNames();
  }

  protected Object basicGet(String key)
  {
    return servletContext.getInitParameter(key);
  }

  /**
   * Writing and removing are refused, so put, putAll and remove all throw.
   */
  protected void basicPut(String key, Object value)
  {
    throw new java.lang.UnsupportedOperationException();    
  }

  protected void basicRemove(String key)
  {
    throw new java.lang.UnsupportedOperationException();    
  }
}
