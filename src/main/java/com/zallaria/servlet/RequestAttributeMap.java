/*
 * Backs the Map with the attributes of one ServletRequest. Each hook passes straight to the
 * matching attribute method, so put and remove change the request's attributes themselves rather
 * than a copy.
 */
package com.zallaria.servlet;

import java.util.Enumeration;

import javax.servlet.ServletRequest;

/**
 * Map that provides access to ServletRequest attributes
 */
public class RequestAttributeMap extends MapAdapter 
{
  private ServletRequest request;

  public RequestAttributeMap(ServletRequest request)
  {
    super();
    this.request = request;
  }

  protected Enumeration keyEnumeration()
  {
    return request.getAttributeNames();
  }

  protected Object basicGet(String key)
  {
    return request.getAttribute(key);
  }

  protected void basicPut(String key, Object value)
  {
    request.setAttribute(key, value);
  }

  protected void basicRemove(String key)
  {
    request.removeAttribute(key);
  }
}
