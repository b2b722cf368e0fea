package com.zallaria.servlet;

import java.util.Enumeration;

import javax.servlet.GenericServlet;

/**
 * Map that provides access to init parameters in a servlet
 * Map structure: String -> String
 * 
 * m.get(String) : returns String
 * m.keyEnumeration() : returns names of init parameters
 */
public class ServletInitParameterMap extends MapAdapter 
{
  /**
   * Covers only this servlet's own init parameters, not the context-wide ones.
   */
  private GenericServlet servlet;

  public ServletInitParameterMap(GenericServlet servlet)
  {
    super();
    this.servlet = servlet;
  }

  protected Enumeration keyEnumeration()
  {
    return servlet.getInitParameterNames();
  }

  protected Object basicGet(String key)
  {
    return servlet.getInitParameter(key);
  }

  /**
   * Init parameters cannot be changed, so put, putAll and remove throw.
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
