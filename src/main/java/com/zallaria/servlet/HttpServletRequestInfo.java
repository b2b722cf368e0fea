/*
 * Keeps the session a request had when this was made, so it can still be read after the request.
 */
package com.zallaria.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * What was read from a request when this was made. It stays valid after the request has ended,
 * which the request itself does not.
 */
public class HttpServletRequestInfo
{
  private HttpSession session;

  public HttpServletRequestInfo(HttpServletRequest request)
  {
    // An existing session only; none is created for the request.
    session = request.getSession(false);
  }

  public HttpSession getSession()
  {
    // Null when the request had no session.
    return session;
  }
}
