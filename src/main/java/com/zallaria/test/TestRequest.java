/*
 * Builds servlet objects as dynamic proxies whose handler answers every call from one map, and
 * runs Inspector.process on such a request to capture the page as a String.
 */
package com.zallaria.test;

import com.zallaria.araspect.Inspector;

import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A small HttpServletRequest for the inspector's tests, and other servlet objects made the same
 * way: a proxy over a map of names to values. A getter of one String (getParameter,
 * getInitParameter, getAttribute) answers from the map, the *Names getters give its keys, other
 * String getters their own name, and anything else null, zero or false.
 */
public class TestRequest implements InvocationHandler {
  public static final String URI = "/inspect.jsp";

  private Map values;

  private TestRequest(Map values) {
    this.values = values;
  }

  public static HttpServletRequest create(Map parameters) {
    return (HttpServletRequest) proxy(HttpServletRequest.class, parameters);
  }

  public static Object proxy(Class type, Map values) {
    // The proxy implements only the given interface, so a servlet interface's methods all go
    // through invoke.
    return Proxy.newProxyInstance(TestRequest.class.getClassLoader(), new Class[] { type },
        new TestRequest(values));
  }

  /**
   * The page that the inspector writes for root, with parameters given as name, value, name,
   * value...
   */
  public static String inspect(Object root, String[] nameValues) {
    Map parameters = new HashMap();
    // Pairs are read two at a time, so nameValues must have even length; an empty array gives no
    // parameters and a repeated name keeps its last value.
    for (int i = 0; i < nameValues.length; i += 2) {
      parameters.put(nameValues[i], nameValues[i + 1]);
    }
    StringWriter out = new StringWriter();
    Inspector.process(create(parameters), root, out);
    return out.toString();
  }

  public Object invoke(Object proxy, Method method, Object[] args) {
    String name = method.getName();
    Class type = method.getReturnType();
    // The checks run in order: a one-String-argument call such as getParameter("path") looks up
    // the map, but two-argument setAttribute falls through to null.
    if (name.equals("getRequestURI")) {
      return URI;
    } else if (name.equals("toString")) {
      // The first interface is the one given to proxy.
      return "test " + proxy.getClass().getInterfaces()[0].getName();
    } else if (name.endsWith("Names")) {
      return Collections.enumeration(values.keySet());
    } else if (args != null && args.length == 1 && args[0] instanceof String && type != void.class) {
      return values.get(args[0]);
    } else if (type == String.class && args == null) {
      return name;
    } else if (type.isPrimitive() && type != void.class) {
      // A one-element array of a primitive type starts with that type's default, so int gives 0
      // and boolean false, boxed.
      return Array.get(Array.newInstance(type, 1), 0);
    }
    return null;
  }
}
