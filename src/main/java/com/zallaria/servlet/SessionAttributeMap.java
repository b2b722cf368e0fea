package com.zallaria.servlet;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;

/**
 * Map that provides access to HttpSession attributes
 * Map structure: String -> Object
 *  
 * m.get(String) : returns Object
 * m.keyEnumeration() : returns attribute names in session
 * m.put(name,value) : set an session attribute with name 
 */
public class SessionAttributeMap extends MapAdapter 
{
  /**
   * Entries live as long as the session; once it is invalidated, the servlet API throws
   * IllegalStateException from every access.
   */
  private HttpSession session;

  public SessionAttributeMap(HttpSession session)
  {
    super();
    this.session = session;
  }

  protected Enumeration keyEnumeration()
  {
    return session.getAttributeNames();
  }
  protected Object basicGet(String key)
  {
    return session.getAttribute(key);
  }
  protected void basicPut(String key, Object value)
  {
    session.setAttribute(key, value);
  }

  protected void basicRemove(String key)
  {
    session.removeAttribute(key);
  }

}
