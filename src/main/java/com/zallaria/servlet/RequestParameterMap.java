package com.zallaria.servlet;

import java.util.Enumeration;

import javax.servlet.ServletRequest;

/**
 * Map that provides access to ServletRequest parameters
 * Map structure: String -> String[]
 *  
 * m.get(String) : returns String[]
 * m.keyEnumeration() : returns names of parameters
 */
public class RequestParameterMap extends MapAdapter 
{
  private ServletRequest request;

  public RequestParameterMap(ServletRequest request)
  {
    super();
    this.request = request;
  }
  
  protected Enumeration keyEnumeration()
  {
    return request.getParameterNames();
  }

  protected Object basicGet(String key)
  {
    // Values are String arrays, one element per occurrence of the parameter.
    return request.getParameterValues(key);
  }

  protected void basicPut(String key, Object value)
  {
    // Parameters are read-only, so put, putAll and remove all end up throwing here.
    throw new java.lang.UnsupportedOperationException();
  }

  protected void basicRemove(String key)
  {
    throw new java.lang.UnsupportedOperationException();
  }
}
