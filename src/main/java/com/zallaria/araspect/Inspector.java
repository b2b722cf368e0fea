/*
 * Renders an HTML inspection page for an object graph reached from a servlet request or JSP page.
 * A static process call creates a fresh Inspector, stores any exception in a static slot, and sets
 * debug and the root. process(Writer) then reads the request parameters, resolves the path from
 * the root, writes the header and applies any remove, update or execute before it renders the
 * value at the path. Rendering uses a chain of handlers built from a static map keyed by type name
 * and filled in the static initializer. Every generated link points back at the same request URI
 * and carries the path and mode flags. Errors from updates are collected and shown in place of the
 * value.
 */
package com.zallaria.araspect;

import com.zallaria.araspect.evaluators.Evaluator;
import com.zallaria.araspect.evaluators.Updater;
import com.zallaria.araspect.handlers.ArrayHandler;
import com.zallaria.araspect.handlers.BooleanHandler;
import com.zallaria.araspect.handlers.CollectionHandler;
import com.zallaria.araspect.handlers.ExceptionInfoHandler;
import com.zallaria.araspect.handlers.FileHandler;
import com.zallaria.araspect.handlers.GenericServletHandler;
import com.zallaria.araspect.handlers.Handler;
import com.zallaria.araspect.handlers.HandlerFacade;
import com.zallaria.araspect.handlers.InspectorHandler;
import com.zallaria.araspect.handlers.MapHandler;
import com.zallaria.araspect.handlers.ObjectHandler;
import com.zallaria.araspect.handlers.PrimitiveAndWrapperTypeHandler;
import com.zallaria.araspect.handlers.RequestHandler;
import com.zallaria.araspect.handlers.RootHandler;
import com.zallaria.araspect.handlers.ServletContextHandler;
import com.zallaria.araspect.handlers.SessionHandler;
import com.zallaria.araspect.handlers.StringHandler;
import com.zallaria.html.Cell;
import com.zallaria.html.Element;
import com.zallaria.html.ElementGroup;
import com.zallaria.html.Font;
import com.zallaria.html.HtmlWriter;
import com.zallaria.html.Link;
import com.zallaria.html.Row;
import com.zallaria.html.Table;
import com.zallaria.html.Text;
import com.zallaria.lang.Classes;
import com.zallaria.lang.Strings;
import com.zallaria.util.Iterators;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.GenericServlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * The Inspector if the core class for araSpect.
 */
public class Inspector {
  //~ Static fields/initializers ···············································

  /** The key for accessing the exception from the request. */
  public static final String EXCEPTION_KEY = "com.zallaria.araspect.EXCEPTION";

  /** Internal parameter name. Indicates that an object is to be displayed using
   * its full toString(). */
  public static final String ARG_SHOW_FULL_TO_STRING = "fullToString";

  /** Internal parameter name. Indicates that the error page is to be processed.
   * */
  public static final String ARG_IS_ERROR_PAGE = "isErrorPage";

  /** Internal parameter name. */
  public static final String ARG_PATH = "path";

  /** Internal parameter name. */
  public static final String ARG_ABOUT = "about";

  /** Internal parameter name. Indicates debugging. */
  public static final String ARG_DEBUG = "debug";

  /** Internal parameter name. */
  public static final String ARG_UPDATE = "update";

  /** Internal parameter name. */
  public static final String ARG_EXECUTE = "execute";

  /** Internal parameter name. */
  public static final String ARG_NEWVALUE = "newvalue";

  /** Internal parameter name. */
  public static final String ARG_NULL = "null";
  /**
   * Used both as the text of the shared null element and as the result of toString(null).
   */
  private static final String NULL_TO_STRING = "<null>";

  //~ Instance fields ·······································

  private List parameters = new ArrayList();

  /** The key under which the array handler is registered. */
  private static final String ARRAY_KEY = "*array";
  private String pathParameter;
  /**
   * Static, so one exception info is shared by every Inspector instance. process(Writer) turns it
   * into the root when the error-page flag is set.
   */
  private static ExceptionInfo jspException;
  private boolean isErrorPage;
  private boolean about;
  /**
   * The object that paths are resolved against. On an error page process(Writer) replaces it with
   * the stored exception info.
   */
  private Object root;
  /**
   * The current location in the object graph. It must be set before update, execute, createLink
   * with a null path, or htmlInspect is called, because all of them read it.
   */
  private Path path;
  /**
   * Filled by remove, update and addError. htmlInspect shows these errors instead of the value and
   * then empties the list.
   */
  private List errors = new ArrayList();
  private boolean debug;
  private HttpServletRequest request;
  private boolean showFullToString;

  //~ Static fields/initializers ·······································

  private static final Element NULL_ELEMENT;
  /**
   * Created lazily and cached by getTestObject, so all inspectors share one instance.
   */
  private static Object testObject;
  /**
   * Maps a type name, or ARRAY_KEY, to a handler class rather than an instance. Each lookup
   * therefore builds new handler objects, and linking them with setNext never changes a chain
   * another lookup is using.
   */
  private static final Map handlers;

  static {
    // One red "<null>" element is built once and returned for every null value.
    Font font = new Font( NULL_TO_STRING );
    font.setColor( "red" );
    NULL_ELEMENT = font;

    // ---------------------------------------------------------------------------
    // Register some built-in handlers:
    // ---------------------------------------------------------------------------
    handlers = new HashMap();
    // Keys are stored under Class.getName(), so getHandlerForClass finds handlers by exact name
    // match against each supertype of the value's class.
    registerHandler( Object.class, ObjectHandler.class );

    registerHandler( ServletContext.class, ServletContextHandler.class );
    registerHandler( GenericServlet.class, GenericServletHandler.class );
    registerHandler( Collection.class, CollectionHandler.class );
    registerHandler( Iterator.class, CollectionHandler.class );
    registerHandler( Enumeration.class, CollectionHandler.class );

    registerHandler( Map.class, MapHandler.class );
    registerHandler( HttpSession.class, SessionHandler.class );
    registerHandler( ServletRequest.class, RequestHandler.class );
    registerHandler( Inspector.class, InspectorHandler.class );
    registerHandler( String.class, StringHandler.class );
    registerHandler( File.class, FileHandler.class );
    registerHandler( ExceptionInfo.class, ExceptionInfoHandler.class );

    // Each primitive and its wrapper get the same handler class. For example, both int.class and
    // its wrapper map to PrimitiveAndWrapperTypeHandler, while boolean and its wrapper map to
    // BooleanHandler.
    Class[] primitives = Classes.primitives();
    for ( int i = 0; i < primitives.length; i++ ) {
      Class clazz = primitives[i];

      Class handlerClass = PrimitiveAndWrapperTypeHandler.class;

      if ( clazz.equals( boolean.class ) ) {
        handlerClass = BooleanHandler.class;
      }
      registerHandler( clazz, handlerClass );
      // Registering the wrapper too means a boxed value, whose runtime class is the wrapper, still
      // finds the primitive handler.
      registerHandler( Classes.getWrapperClass( clazz ), handlerClass );
    }

    // The Struts handlers are loaded by name first: that registers their evaluators even where
    // Struts itself is missing and the registration fails.
    registerHandler( "org.apache.struts.action.ActionForwards",
      loadClass( "com.zallaria.araspect.handlers.struts.ActionForwardsHandler" ).getName() );
    // If the Struts type cannot be found, registerHandler(String, String) only logs the failure.
    // If the handler class itself is missing, loadClass throws an Error and class initialization
    // fails.
    registerHandler( "org.apache.struts.action.ActionFormBeans",
      loadClass( "com.zallaria.araspect.handlers.struts.ActionFormBeansHandler" ).getName() );
    registerHandler( "org.apache.struts.action.ActionMappings",
      loadClass( "com.zallaria.araspect.handlers.struts.ActionMappingsHandler" ).getName() );
    // The array handler is stored under a key that cannot equal a Java class name.
    // getHandlerForClass reaches it only through the isArray() check.
    registerArrayHandler( ArrayHandler.class );
  }

  //~ Methods ···············································································

  /**
   * Processes a HTTP request to a Servlet with an exception occured during
   * processing. This method sets up the inspection process, and then class
   * <code>process</code> to perform it. The unctionality is the same as when
   * using the inspector on a standard error page.
   *
   * @param request the request being processed.
   * @param exception the exception probably caused by the request not being
   * processed successfully.
   * @param root the root object for inspection. This is the entry-point for
   * ArraySpect's inspection.
   * @param writer the writer to write to.
   */
  public static void process( HttpServletRequest request, Throwable exception,
      Object root, Writer writer ) {
    // A new Inspector is made for each call, so per-request fields such as errors and path never
    // carry over. Only the static exception info, test object and handler map are shared.
    Inspector inspector = new Inspector();
    inspector.request = request;
    if ( exception != null ) {
      // The exception is stored statically because process(Writer) later reads it back with
      // getJspException() and makes it the root.
      setJspException( new ExceptionInfo( exception, request ) );
      inspector.setIsErrorPage( true );
    }
    // Debug is on only for the exact value "true". Any other value, or a missing parameter, leaves
    // it off.
    inspector.setDebug( "true".equals( request.getParameter( "debug" ) ) );
    // setRoot runs after setDebug because it reads isDebug() to decide whether to add the
    // inspector and test object to a map root.
    inspector.setRoot( root );
    inspector.process( writer );
  }

  /**
   * Processes a JSP page, taking the exception from the page context or,
   * failing that, from the request attribute <code>EXCEPTION_KEY</code>.
   */
  public static void process( PageContext context, Object root ) {
    // The page's own exception wins. The request attribute is only a fallback, for pages that are
    // not declared as JSP error pages.
    Throwable thr = context.getException();
    if ( thr == null ) {
      thr = (Throwable) context.getRequest()
        .getAttribute( EXCEPTION_KEY );
    }
    process( (HttpServletRequest) context.getRequest(), thr, root,
      context.getOut() );
  }

  public static void process( HttpServletRequest request, Object root,
      Writer writer ) {
    // With a null exception the error-page flag is set only if the request carries
    // isErrorPage=true.
    process( request, null, root, writer );
  }

  /**
   * Gets default the element to display when the value of an element is
   * <code>null</code>.
   */
  public static Element getNullElement() {
    return NULL_ELEMENT;
  }

  /**
   * Returns the hexadecimal RGB value for the header. The default is
   * <code>#EEEEEE</code>
   *
   * @return a hexadecimal RGB value in the form <code>#RRGGBB</code>
   */
  public String getHeaderColor() {
    return "#EEEEEE";
  }

  public void remove( String path ) {
    try {
      // Errors are recorded rather than thrown, so the page still renders and lists them.
      remove( PathElement.fromUrlString( path ) );
    }
    catch ( EvaluationException e ) {
      errors.add( e );
    }
  }

  /**
   * Removing is not supported; this does nothing.
   */
  public void remove( PathElement pathElement )
              throws EvaluationException {
  }

  public void update( String path, String newValue ) {
    // The element is parsed from the URL form before the try, so only failures from the update
    // itself are collected in errors.
    PathElement pathElement = PathElement.fromUrlString( path );
    try {
      update( pathElement, newValue );
    }
    catch ( EvaluationException e ) {
      errors.add( e );
    }
  }

  /**
   * Updates the value identified by the element, relative to the current path,
   * using the element's <code>Updater</code>.
   */
  public void update( PathElement pathElement, String newValue )
              throws EvaluationException {
    // The element's evaluator decides whether it can be written. Only an Updater can, and it
    // receives the value at the current path as the object to change.
    Evaluator evaluator = pathElement.getEvaluator();
    if ( evaluator instanceof Updater ) {
      Updater updater = (Updater) evaluator;
      // getPath() must already be set. process(Writer) sets it before calling update.
      updater.update( getPath().getValue(), pathElement, newValue );
    } else {
      throw new EvaluationException( "No Updater with id: " +
        pathElement.getEvaluatorId() );
    }
  }

  public String prettyPrint( PathElement pathElement ) {
    // The evaluator is looked up by the element's id in the static Evaluator registry, not taken
    // from the element itself.
    Evaluator evaluator = getEvaluator( pathElement.getEvaluatorId() );
    return evaluator.prettyPrint( pathElement );
  }

  /**
   * Adds an exception related to that otherwise performed by the inspector.
   * Exceptions can occur when updating or removing elements. The exceptions
   * are written to the output-stream for the user's inspection.
   *
   * @param e the exception to be shown to the user.
   */
  public void addError( Exception e ) {
    errors.add( e );
  }

  /**
   * Creates an element representing an exception.
   *
   * @param e the exception to present.
   *
   * @return an element representing the exception.
   */
  public Element exceptionElement( Exception e ) {
    String message = e.getMessage();

    if ( message == null ) {
      // Falls back to toString() so that a message-less exception still shows its class name.
      message = e.toString();
    }

    Font font = new Font( message );
    font.setColor( "red" );

    return font;
  }

  /**
   * Creates an anchor for this path.
   *
   * @param text the content of the anchor.
   * @param relativePath the path for the HREF.
   */
  public Link createLink( String text, Path relativePath ) {
    return createLink( new Text( text ), relativePath );
  }

  /**
   * Creates an anchor the <code>Element</code> in the given path.
   *
   * @param link the link to create and attach to.
   * @param relativePath the path for the HREF.
   */
  public Link createLink( Element link, Path relativePath ) {
    // Links always target the current request URI, so following one sends the request back to the
    // same inspector page.
    Link href = new Link( link, getInspectJsp() );

    // The parameters come from getParameters, so each link carries the persistent parameters, the
    // mode flags and the path to visit.
    Iterator iter = getParameters( relativePath ).iterator();
    while ( iter.hasNext() ) {
      String[] param = (String[]) iter.next();
      href.addParameter( param[0], param[1] );
    }

    return href;
  }

  /**
   * Allows the user to add persistent parameters added to every link generated
   * by the inspector.
   *
   * @param key parameter to add.
   * @param value parameter value.
   */
  public void addParameter( String key, String value ) {
    String[] param = new String[] {
        key, value
      };
    // Stored as a two-element {key, value} array. Duplicate keys are kept and each one is emitted
    // as a separate link parameter.
    parameters.add( param );
  }

  public Collection getParameters( Path relativePath ) {
    // A null relativePath means the link refers to the current path.
    Path path = (relativePath == null) ? getPath() : relativePath;

    // The persistent list is copied so that the mode flags and path added below never build up in
    // the shared parameters field. For example, with addParameter("a","b"), debug on and no error
    // page, the result is a=b, debug=true, path=<path>.
    List list = new ArrayList( parameters );
    if ( isDebug() ) {
      list.add( new String[] {
          ARG_DEBUG, "true"
        } );
    }
    if ( getIsErrorPage() ) {
      list.add( new String[] {
          ARG_IS_ERROR_PAGE, "true"
        } );
    }
    // The path is always added last, after the persistent parameters and flags.
    list.add( new String[] {
        ARG_PATH, path.toUrlString()
      } );
    return list;
  }

  /**
   * Writes a representation of the object on the <code>HtmlWriter</code> &
   * such as to be presented to the user.
   */
  public void htmlInspect( HtmlWriter writer ) {
    if ( isDebug() ) {
      // In debug mode every request parameter is echoed, HTML-escaped, before the page content.
      Enumeration iter = request.getParameterNames();
      while ( iter.hasMoreElements() ) {
        String key = (String) iter.nextElement();
        writer.print( escapeHtml( key ) );
        writer.print( " = " );
        writer.print( escapeHtml( request.getParameter( key ) ) );
        writer.println( "<br>" );
      }
      writer.flush();
    }

    // The handler is resolved even when errors exist, so a path that cannot be resolved fails here
    // before any errors are written.
    HandlerFacade hf = getHandlerForPath( getPath() );
    if ( isDebug() ) {
      writer.println( "<font color=red>" );
      writer.print( "Handlers: " );
      writer.println( "</font><br>" );
    }
    // Errors take the place of the value view rather than appearing next to it.
    if ( errors.isEmpty() ) {
      hf.writeHtml( writer );
    }
    if ( !errors.isEmpty() ) {
      writeErrors( errors, writer );
      // The list is cleared so that a later htmlInspect call on the same inspector does not show
      // the same errors again.
      errors.clear();
    }
  }

  /**
   * Registers a handler for a type. The handler will process
   * representing/processing objects of this type. <br>
   * The handler MUST be a concrete class implementing Handler and have an empty
   * constructor (public <em>ClassName</em>()). <br>
   * Associating a type with a handler class makes the inspector create and
   * maintain an instance of the handler class. This instance will be used when
   * indicated by the inspection process.
   *
   * @param type the type of objects the handler will handle.
   * @param handler the class of the handler.
   */
  public static void registerHandler( Class type, Class handler ) {
    // Storing by name lets registerHandler(String, String) and getHandlerForClass share keys
    // without holding Class objects for types that might be missing.
    primRegisterHandler( type.getName(), handler );
  }

  /**
   * Registers a handler for a type. The handler will process
   * representing/processing objects of this type. <br>
   * The handler MUST be a concrete class implementing the interface Handler and
   * have an empty constructor (public ClassName()). <br>
   * Associating a type with a handler class makes the inspector create and
   * maintain an instance of the handler class. This instance will be used when
   * indicated by the inspection process.
   *
   * @param type the name of the type of objects the handler will handle.
   * @param handlerName the classname of the handler to represent/process the
   * objects.
   */
  public static void registerHandler( String type, String handlerName ) {
    try {
      // Both names must load. A missing type or handler is only logged, so optional libraries can
      // be absent.
      registerHandler( Class.forName( type ), Class.forName( handlerName ) );
    }
    catch ( ClassNotFoundException e ) {
      log( "Registration error: " + e.getMessage() );
    }
  }

  /**
   * Registers the handler used for array values.
   *
   * @param handler the class of the array handler.
   */
  public static void registerArrayHandler( Class handler ) {
    primRegisterHandler( ARRAY_KEY, handler );
  }

  /**
   * Returns a name for the type of an object object. This is mostly used as a
   * descriptive text (for example, in a tool tip). <br>
   * <code>type</code> should be the type of the object, but this may be e.g.
   * for wrapping primitives.
   */
  public String typeName( Object object, Class type ) {

    // With no object and no type there is nothing to name, so null is returned.
    if ( (object == null) && (type == null) ) {
      return null;
    }
    if ( type == null ) {
      // An explicit type lets a caller name a boxed value by its primitive. For example, an
      // Integer with int.class is named through the handler chain for int.
      type = object.getClass();
    }

    HandlerFacade handler = getHandlerForClass( type );
    return handler.typeName( object, type );
  }

  /**
   * Returns a name for the type of an object object. This is mostly used as a
   * descriptive text (for example, in a tool tip).
   */
  public String typeName( Object object ) {
    return (object == null) ? null : typeName( object, object.getClass() );
  }

  /**
   * Returns an Element representing the value identified by the path. Values
   * whose text is too long are cut off with a link to the full text, unless
   * <code>showFull</code> is set.
   */
  public Element displayElement( Path path, boolean showFull ) {
    Object value;
    try {
      // A path that fails to evaluate becomes a red message element instead of an exception.
      value = path.getValue();
    }
    catch ( EvaluationException e ) {
      return exceptionElement( e );
    }

    if ( value == null ) {
      return getNullElement();
    }

    HandlerFacade handler = getHandlerForPath( path );
    // When showFull is set the handler gets 0 instead of the configured limit.
    String displayElement = handler.toString( value,
        (showFull ? 0 : getSettings().getToStringLimit()) );

    int limit = getSettings().getToStringLimit();
    // Long text is text whose length is at least the limit. It is either cut short or shown
    // preformatted.
    boolean useHtml = (displayElement.length() >= limit);

    if ( useHtml && !showFull ) {
      // Since length >= limit here, limit - 3 lies inside the string. For example, with a limit of
      // 50 and a 120-character text, the first 47 characters are kept and a red "..." link is
      // appended.
      displayElement = displayElement.substring( 0, limit - 3 );
      ElementGroup group = new ElementGroup();
      group.add( new Text( displayElement ) );
      group.add( createLongStringLink( value, path ) );

      return group;
    }

    if ( useHtml ) {
      // Return a word wrapped version of the displayElement:
      displayElement = Strings.lineWrap( displayElement,
          getSettings().getLineLength() );
    }
    Text disp = new Text( displayElement );
    disp.setPreFormated( useHtml );
    return disp;
  }

  private Link createLongStringLink( Object value, Path path ) {
    Text text = new Text( "..." );
    text.setBold( true );
    Font font = new Font( text );
    font.setColor( "red" );
    Link href = createLink( font, path );
    // The link reopens the same path with fullToString=true, so the next request sets
    // showFullToString.
    href.addParameter( ARG_SHOW_FULL_TO_STRING, "true" );
    return href;
  }

  public InspectorSettings getSettings() {
    return InspectorSettings.getInstance();
  }

  /**
   * Overloading this quickly becomes confusing.
   */
  public String toString( Object value ) {
    if ( value == null ) {
      // Null never reaches a handler chain. It is always shown as "<null>".
      return NULL_TO_STRING;
    } else {
      HandlerFacade handler = getHandlerForClass( value.getClass() );
      // Uses the handler chain for the runtime class of the value, with the configured length
      // limit.
      return handler.toString( value,
        getSettings().getToStringLimit() );
    }
  }

  /**
   * Logs a message to standard output.
   */
  public static void log( String msg ) {
    System.out.println( msg );
  }

  static void primRegisterHandler( String type, Class handler ) {
    // An instance is created only to prove that the class can be instantiated. The class, not the
    // instance, is stored. In the static initializer, the exception thrown below would make
    // Inspector fail to initialize.
    Handler h = createInstance( handler );
    if ( h == null ) {
      throw new IllegalArgumentException( "Cannot create instance of " +
        handler.getName() );
    }
    // A second registration for the same type replaces the first.
    handlers.put( type, handler );
  }

  /**
   * @return The map of handlers for this inspector.
   */
  public static Map getHandlers() {
    // Read-only view. Changes still go only through the register methods.
    return Collections.unmodifiableMap( handlers );
  }

  private static Handler createInstance( Class handlerClass ) {
    try {
      // The handler class needs an accessible no-argument constructor. Otherwise null is returned,
      // and primRegisterHandler turns that into an exception.
      return (Handler) handlerClass.newInstance();
    }
    catch ( InstantiationException e ) {
      return null;
    }
    catch ( IllegalAccessException e ) {
      return null;
    }
  }

  protected Handler createHandlerForClassNamed( String className ) {
    Class handlerClass = (Class) handlers.get( className );
    // Returns null when no handler is registered under the name, so callers skip that type.
    return (handlerClass == null) ? null : createInstance( handlerClass );
  }

  /**
   * Returns the the <code>Evaluator</code> with the given ID.
   *
   * @param id the id of the evaluator to look for.
   *
   * @return the evaluator with the provided ID or <code>null</code> if it does
   * not exist.
   */
  public static Evaluator getEvaluator( String id ) {
    return Evaluator.get( id );
  }

  /**
   * Returns the handler for the value indicated by the given path.
   *
   * @return the handler for the value indicated by the given path.
   */
  public HandlerFacade getHandlerForPath( Path path ) {
    HandlerFacade hf = getHandlerForClass( path.getValueClass() );
    // The facade is told the path so the handler can build links and evaluate values relative to
    // it.
    hf.setPath( path );
    return hf;
  }

  /**
   * Returns the handler for a specific class of object.
   *
   * @return the handler for the value indicated by the given path.
   */
  public HandlerFacade getHandlerForClass( Class cls ) {
    Handler handler = null;
    // A null class yields a chain containing only the RootHandler.
    if ( cls != null ) {
      // Build a chain of the handlers registered for the class and its supertypes:
      if ( cls.isArray() ) {
        // The array handler goes in first, so after the reversal in processHandler it is at the
        // head of the chain.
        Handler hdlr = createHandlerForClassNamed( ARRAY_KEY );
        if ( hdlr != null ) {
          hdlr.setNext( handler );
          handler = hdlr;
        }
      }
      // Interfaces are visited before superclasses. Each handler found is pushed onto the front,
      // so the list is built last-found first.
      Iterator iter = Iterators.concat( Classes.allInterfaces( cls ),
          Classes.superclasses( cls ) );
      while ( iter.hasNext() ) {
        cls = (Class) iter.next();
        Handler h = this.createHandlerForClassNamed( cls.getName() );
        if ( h != null ) {
          // Each new handler points to the previously found one. This forms a reversed list that
          // processHandler turns the right way round.
          h.setNext( handler );
          handler = h;
        }
      }
    }
    // For example, if the walk finds StringHandler and then ObjectHandler, the pushes give
    // ObjectHandler -> StringHandler, and processHandler returns StringHandler -> ObjectHandler ->
    // RootHandler.
    return new HandlerFacade( this, processHandler( handler ) );
  }

  /**
   * Reverses the handler chain and terminates it with a <code>RootHandler</code>.
   */
  private static Handler processHandler( Handler handler ) {
    Handler pred;
    // Every chain ends in a RootHandler, even when no handler is registered for any supertype.
    Handler succ = new RootHandler();
    while ( handler != null ) {
      pred = handler.getNext();
      // Each node is pointed at the node already reversed, walking the list once. The first
      // handler found therefore ends up at the head.
      handler.setNext( succ );
      succ = handler;
      handler = pred;
    }
    return succ;
  }

  /**
   * @return the object being displayed.
   */
  public Object getRoot() {
    return root;
  }

  /**
   * Sets the root object for the inspection-process.
   *
   * @param newRoot object to inspect.
   */
  public void setRoot( Object newRoot ) {
    root = newRoot;
    // Extra entries are added only in debug or demo mode, and only when the root accepts Map.put.
    if ( isDebug() || isDemo() ) {
      try {
        Map map = (Map) newRoot;
        map.put( "inspector", this );
        map.put( "testObject", getTestObject() );
      }
      catch ( Exception e ) {
        // The root is not a modifiable map; nothing is added.
      }
    }
  }

  private static Object getTestObject() {
    // A missing or unloadable test class gives null each time and is tried again on the next call.
    // Only a successful instance is cached.
    if ( testObject == null ) {
      try {
        testObject = Class.forName( "com.zallaria.araspect.TestObjectSubclass" )
          .newInstance();
      }
      catch ( ClassNotFoundException e ) {
        return null;
      }
      catch ( IllegalAccessException e ) {
        return null;
      }
      catch ( InstantiationException e ) {
        log( "Could not instantiate test object: " + e.getMessage() );
        return null;
      }
    }
    return testObject;
  }

  public Path getPath() {
    return path;
  }

  public void setPath( Path path ) {
    this.path = path;
  }

  /**
   * Processes the current request and writes the inspector page to a writer.
   *
   * @param writer to write to.
   */
  public void process( Writer writer ) {
    HttpServletRequest request = getRequest();

    HtmlWriter hwriter = new HtmlWriter( writer );
    // The flag can only be turned on here, never off. A static process call may already have set
    // it because an exception was present.
    if ( "true".equals( request.getParameter( ARG_IS_ERROR_PAGE ) ) ) {
      setIsErrorPage( true );
    }
    setShowFullToString( "true".equals( request.getParameter(
        ARG_SHOW_FULL_TO_STRING ) ) );

    String pathStr = request.getParameter( ARG_PATH );
    String removeStr = request.getParameter( "remove" );
    String updateStr = request.getParameter( ARG_UPDATE );
    String executeStr = request.getParameter( ARG_EXECUTE );
    boolean about = "true".equals( request.getParameter( ARG_ABOUT ) );

    if ( pathStr == null ) {
      // A missing path parameter means the empty path, which refers to the root itself.
      pathStr = "";
    }
    if ( getIsErrorPage() ) {
      // This must come before the path is resolved, so that on an error page the path is read from
      // the exception info and not from the caller's root.
      setRoot( getJspException() );
    }
    setPath( Path.fromUrlString( pathStr, root ) );

    // The header is written before the about check, so the about screen still has refresh and
    // navigation links.
    writeHeader( hwriter );

    if ( about ) {
      writeAbout( hwriter );
      return;
    }

    // Changes run before rendering, so the page shows the values as they are after remove, update
    // and execute.
    if ( removeStr != null ) {
      remove( removeStr );
    }

    if ( updateStr != null ) {
      String newValue = request.getParameter( ARG_NEWVALUE );
      // When the null parameter is present it overrides the newvalue text, so the Updater receives
      // null.
      if ( request.getParameter( ARG_NULL ) != null ) {
        newValue = null;
      }
      update( updateStr, newValue );
    }
    if ( executeStr != null ) {
      execute( PathElement.fromUrlString( executeStr ) );
    }
    htmlInspect( hwriter );
  }

  /**
   * Evaluates the given element relative to the current path.
   */
  void execute( PathElement pathElement ) {
    // The element is appended to the current path and evaluated for its effect. The result is
    // thrown away.
    getPath().append( pathElement ).getSafeValue();
  }

  private HttpServletRequest getRequest() {
    return request;
  }

  /**
   * Writes the given errors with their stack traces.
   */
  void writeErrors( Collection col, HtmlWriter writer ) {
    Font font = new Font( "The following errors occured:" );
    font.setColor( "red" );
    font.setSize( "+3" );
    font.writeTo( writer );

    Iterator iter = col.iterator();
    while ( iter.hasNext() ) {
      // Everything in the list is cast to Throwable. Only addError and the evaluation catch blocks
      // add entries.
      Throwable thr = (Throwable) iter.next();
      String message = thr.getMessage();
      if ( message == null ) {
        message = thr.toString();
      }
      StringWriter sw = new StringWriter();
      // The heading keeps the outer message, but the stack trace comes from the wrapped exception
      // when there is one.
      if ( thr instanceof EvaluationException ) {
        EvaluationException eex = (EvaluationException) thr;
        if ( eex.getException() != null ) {
          thr = eex.getException();
        }
      }
      thr.printStackTrace( new PrintWriter( sw ) );

      // Escaping happens before the line separators become <br>, so the inserted tags are not
      // escaped.
      String stackTrace = Strings.replace( escapeHtml( sw.toString() ),
          Strings.LINE_SEPARATOR, "<br>" );

      writer.println( "<h3>" + escapeHtml( message ) + "</h3><br>" );
      writer.println( stackTrace );
    }
  }

  /**
   * Escapes the HTML special characters of a string.
   */
  private static String escapeHtml( String s ) {
    // Null stays null instead of becoming an empty string.
    if ( s == null ) {
      return null;
    }
    // Only the five characters below are replaced, and every other character is copied as is. For
    // example, a<b becomes a&lt;b.
    StringBuffer buffer = new StringBuffer( s.length() );
    for ( int i = 0; i < s.length(); i++ ) {
      char c = s.charAt( i );
      switch ( c ) {
        case '<':
          buffer.append( "&lt;" );
          break;
        case '>':
          buffer.append( "&gt;" );
          break;
        case '&':
          buffer.append( "&amp;" );
          break;
        case '"':
          buffer.append( "&quot;" );
          break;
        case '\'':
          buffer.append( "&#39;" );
          break;
        default:
          buffer.append( c );
      }
    }
    return buffer.toString();
  }

  public void writeHeader( HtmlWriter writer ) {
    Row row = new Row( createLink( "refresh", getPath() ) );

    // The parent link appears only when the path has at least one element, so the root page has
    // none.
    if ( getPath().getElementIterator().hasNext() ) {
      row.add( createLink( "parent", getPath().parentPath() ) );
    }

    String str = "araSpect";
    if ( getIsErrorPage() ) {
      str = str + " error page";
    }

    Cell cell = new Cell( str );
    cell.setWidth( "100%" );
    cell.setAlign( "center" );
    cell.setBgcolor( "orange" );
    row.add( cell );

    Link link = createLink( "about", getPath() );
    // The about link reuses the current path, so "Back to the inspector" on the about screen
    // returns to the same place.
    link.addParameter( ARG_ABOUT, "true" );
    row.add( link );

    Table table = new Table( row );
    table.setWidth( "100%" );
    table.writeTo( writer );
    writer.printSeparator();
  }

  /**
   * Writes an about-screen to the given writer.
   */
  public void writeAbout( HtmlWriter writer ) {
    // Name and version come from Properties and are written without HTML escaping.
    String name = Properties.getLongName();
    String version = Properties.getFullVersion();

    writer.println( "<center>" );
    writer.println( "<h2>" + name + "</h2>" );
    writer.println( "by <a href=\"http://www.vendor.example\">Example Software</a> 2002<br><br>" );
    writer.println( "<font size=-2>version " + version +
      "</font><br><br>" );
    writer.println( "<table width=400><tr><td>" );

    writer.println( "For comments, suggestions, and/or bugs please contact " +
      "<a href=\"mailto:feedback@vendor.example\">feedback@vendor.example</a>." );

    writer.println( "The lastest version can be downloaded from <a " +
      "href=\"http://sourceforge.net/projects/araspect/\">SourceForge</a>.<br><br>" );

    writer.println( "This program is based on a program by Alex Doe. He kindly made his source fully available to us, and he deserves much of the credit.<br><br>" );

    writer.println( "</td></tr></table>" );
    createLink( "Back to the inspector", getPath() ).writeTo( writer );
    writer.println( "</center>" );
  }

  /**
   * Writes an unexpected evaluation exception with its stack trace.
   */
  private void processException( EvaluationException e, HtmlWriter writer ) {
    writer.print( "<h3>An unexspected exception occured</h3><br>" );
    if ( e.getException() != null ) {
      e.printStackTrace( writer );
    } else {
      writer.println( e );
      e.printStackTrace( writer );
    }
  }

  public static ExceptionInfo getJspException() {
    return jspException;
  }

  /**
   * Warning! This method is 100% static. There can only be one!
   */
  public static void setJspException( ExceptionInfo exinfo ) {
    // Shared by all requests. Whatever was stored last is what any error page will show.
    jspException = exinfo;
  }

  /**
   * Returns <code>true</code> if the inspector is in debug-mode.
   *
   * @return <code>true</code> if the inspector is in debug-mode
   * <code>false</code> if not.
   */
  public boolean isDebug() {
    return this.debug;
  }

  /**
   * @return <code>true</code> if this is a demo version.
   */
  public boolean isDemo() {
    return Properties.isDemo();
  }

  /**
   * Sets the debug mode of the inspection.
   *
   * @param debug <code>true</code> if the inspector is to be set in
   * debug-mode, <code>false</code> if not.
   */
  public void setDebug( boolean debug ) {
    this.debug = debug;
  }

  public boolean getIsErrorPage() {
    return this.isErrorPage;
  }

  public void setIsErrorPage( boolean isErrorPage ) {
    this.isErrorPage = isErrorPage;
  }

  public boolean getShowFullToString() {
    return this.showFullToString;
  }

  public void setShowFullToString( boolean showFullToString ) {
    this.showFullToString = showFullToString;
  }

  /**
   * @return the URI for the inspection servlet.
   */
  public String getInspectJsp() {
    // Used as the target of every link the inspector creates.
    return getRequest().getRequestURI();
  }

  static Class loadClass( String className ) {
    try {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e ) {
      // Converts the checked exception into an Error. In the static initializer this makes a
      // missing handler class fail class initialization instead of only being logged.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
