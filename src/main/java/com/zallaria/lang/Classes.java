package com.zallaria.lang;

import com.zallaria.io.FileUtils;
import com.zallaria.util.AttributeAccessor;
import com.zallaria.util.Iterators;
import com.zallaria.util.Predicate;
import com.zallaria.util.Transformer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public abstract class Classes {
	
	/**
	 * Parallel to wrapperClasses. Index i in both arrays must name the same type, because the
	 * static block pairs them by position.
	 */
	private static final Class[] primitiveClasses = {
		boolean.class,
		byte.class,
		char.class,
		double.class,
		float.class,
		int.class,
		long.class,
		short.class,
		void.class
	};
		
	private static final Class[] wrapperClasses = {
		Boolean.class,
		Byte.class,
		Character.class,
		Double.class,
		Float.class,
		Integer.class,
		Long.class,
		Short.class,
		Void.class
	};
		
	/**
	 * One map holds both directions: wrapper to primitive and primitive to wrapper. It is filled
	 * only in the static block.
	 */
	private final static Map classes = new Hashtable();
	private final static Collection JAVA_LANG_COLLECTION;
	private static final Object[] NO_OBJECTS;

	static {
		int length = primitiveClasses.length;
		for (int i = 0; i < length; i++) {
			Class primitiveClass = primitiveClasses[i];
			Class wrapperClass = wrapperClasses[i];
			classes.put(wrapperClass, primitiveClass);
			classes.put(primitiveClass, wrapperClass);
		}
		JAVA_LANG_COLLECTION = new ArrayList(1);
		JAVA_LANG_COLLECTION.add("java.lang");
		NO_OBJECTS = new Object[0];
	}
	
	/**
	 * Checks if the supplied class is a wrapper class or not.
	 * 
	 * @return <tt>true</tt> for <code>Integer.class</code>, but 
	 * <tt>false</tt> for <code>Integer.TYPE</code>, since this 
	 * returns an object of the wrapper class <code>Integer</code>.
	 */
	public static boolean isWrapperClass(Class c) {
		// Primitives are keys in the same map, so they have to be excluded before the lookup.
		if (c.isPrimitive()) return false;
		return classes.containsKey(c);
	}
	
	/**
	 * Gets the primitive class for the specified class.
	 * <p>
	 * If there is no primitive class associated with the specified class,
	 * i.e. it is not a wrapper class, this method will return the 
	 * class itself. 
	 */
	public static Class getPrimitiveClass(Class c) {
		if (c.isPrimitive()) return c;
		Class primitive = (Class) classes.get(c);
		// Types that are not wrappers come back unchanged, e.g. Object.class gives Object.class.
		return (primitive == null) ? c : primitive;
	}

	/**
	 * Gets the wrapper class for the specified class.
	 * <p>
	 * If the specified class is not primitive, i.e. it is already a  
	 * wrapper class in this case, the method will return the class 
	 * itself. If there is no wrapper class associated with the specified
	 * class, <tt>null</tt> will be returned.
	 */
	public static Class getWrapperClass(Class c) {
		// Every primitive class, void included, is a key in the map, so a primitive argument gets
		// a wrapper.
		if (! c.isPrimitive()) return c;
		return (Class) classes.get(c);
	}
	
	/**
	 * Gets an array containing the Class objects repersenting the following
	 * primitive classes:<br>
	 * <code>boolean.class, byte.class, char.class, double.class, 
	 * float.class, int.class, long.class, short.class, void.class</code>
	 */
	public static Class[] primitives() {
		// This returns the internal array itself. Callers must not modify it, or the pairing with
		// wrapperClasses breaks.
		return primitiveClasses;
	}
		
	/**
	 * Lookup all interfaces supported (directly or indirectly) by the
	 * specified class.
	 */
	public static Iterator allInterfaces(Class c) {
		// The neighbours of each node are its superclass followed by its direct interfaces. This
		// reaches interfaces inherited through superclasses and superinterfaces, and the filter
		// then drops the non-interfaces.
		Iterator iter = Iterators.breadthFirst(c, new AttributeAccessor() {
			public Object read(Object node) {
				Class clz = (Class) node;
				return Iterators.concat(Iterators.convert(clz.getSuperclass()), Iterators.convert(clz.getInterfaces()));
			}
		});
		return Iterators.filter(iter, new Predicate() {
			public boolean evaluate(Object element) {
				return ((Class) element).isInterface();
			}
		});
	}
	
	/**
	 * Traverse all superclasses of the specified class.
	 */
	public static Iterator superclasses(Class clazz) {
		return Iterators.depthFirst(clazz, "superclass");
	}
	

	/**
	 * Traverse all classes defined in a specified base directory or 
	 * zip/jar file.
	 * 
	 * @param location The directory to search or a zip/jar file.
	 * @return An iterator of all classes found.
	 */
	public static Iterator traverse(final File location) {
		Iterator iter;
		try {
			// Anything that is not a directory, a missing path included, is opened as a zip.
			// ZipException and IOException both become IllegalArgumentException.
			iter = location.isDirectory() ? traverseDirectory(location) : traverseZip(location);
		} catch(ZipException e) {
			throw new IllegalArgumentException(e.toString());
		} catch (IOException e) {
			throw new IllegalArgumentException(e.toString());
		}
		
		// At this point we have the names of the entries in the specified
		// directory or zip file. Next we need to determine if each one is a
		// class or not by asking the ClassLoader if it can find and load the
		// class, and Class.forName(..) is the convenience for that.
		return Iterators.filterNulls(Iterators.transform(iter, new Transformer() {
			public Object transform(Object input) {
				String name = (String) input;
				// This strips ".class" (6 characters) and turns both separator kinds into dots.
				// Directory paths use the platform separator and zip entries use '/', e.g.
				// "com/zallaria/lang/Classes.class" becomes "com.zallaria.lang.Classes".
				if (name.endsWith(".class")) name = name.substring(0, name.length() - 6);
				name = name.replace('/', '.').replace('\\', '.');
				try {
					// Class.forName initializes every class it loads, running static initializers.
					// Only ClassNotFoundException maps to null, which the outer filter drops.
					// Linkage errors propagate.
					return Class.forName(name);
				} catch (ClassNotFoundException e) {
					return null;
				}
			}			
		}));
	}

	/**
	 * Traverse all entries of a zip/jar file.
	 * 
	 * @param zip The File representing the zip/jar-file to search.
	 * @return An iterator of the names of all entries.
	 */
	public static Iterator traverseZip(File zip) throws ZipException, IOException {
		// Map each entry to its name.
		ZipFile zipFile = new ZipFile(zip);
		final Transformer nameTransformer = new Transformer() {
			public Object transform(Object input) {
				ZipEntry zipEntry = (ZipEntry) input;
				return zipEntry.getName();
			}
		};
		// Names come in archive order with '/' separators, and directory entries are included.
		// The entries are read at once, so the file is closed before this returns.
		Collection entries = Collections.list(zipFile.entries());
		zipFile.close();
		return Iterators.transform(entries.iterator(), nameTransformer);
	}
	
	/**
	 * Traverse all .class-file of a directory.
	 * 
	 * @param dir The directory to search recursively.
	 * @return An iterator of all files, relative to dir.
	 */
	private static Iterator traverseDirectory(File dir) {
		// Get all files in the directory and it's subdirectories
		final int rootLen = dir.getAbsolutePath().length() + 1;
		return Iterators.transform(FileUtils.traverse(dir, ".class"), 
				new Transformer() {
			public Object transform(Object input) {
				File f = (File) input;
				// rootLen skips the root path and the separator after it, e.g. root "/classes" and
				// file "/classes/com/A.class" give "com/A.class".
				return f.getAbsolutePath().substring(rootLen);
			}
		});
	}
	
	
	//--------------------------------------------------------------------------
	
	/**
	 * Get the "simple name" of the specified object and class.
	 * <p>
	 * A possible use of this method is to construct debug strings.
	 * <p>
	 * @param instance The oject to be described (or null). If the supplied 
	 * value is not null, the dimension (length) for each dimension of 
	 * arrays is also returned.
	 * @param clazz The class that object belongs to. Using the values for
	 * object and class directly makes it possible for getName to return
	 * descriptive information about the type of null objects.
	 * @param packagesToOmit Specifies the packages that should not be 
	 * included in the name.
	 * @return The simple name, without fully qualified package prefixes 
	 * for all Java classes in the "java.lang" package or in any of the omitted 
	 * packages for class objects.
	 */
	public static String getName(Object instance, Class clazz, Collection packagesToOmit) {
		if (clazz.isArray()) {
			return getArrayName(instance, clazz, packagesToOmit);
		}
		
		String nameIncludingPackage = clazz.getName();
		int lastPeriod = nameIncludingPackage.lastIndexOf('.');
		
		// Primitives and default-package classes have no period and come back as is, e.g. "int".
		if (lastPeriod == -1) {
			return nameIncludingPackage;
		}

		String packageName = nameIncludingPackage.substring(0, lastPeriod);
		// Null means omit java.lang only. A supplied collection replaces that default, so
		// java.lang stays qualified unless it is listed.
		if (packagesToOmit==null) packagesToOmit = JAVA_LANG_COLLECTION;
		// Packages must match exactly. Subpackages keep their prefix, e.g.
		// java.lang.reflect.Method stays full, while java.util.Map$Entry can shorten to
		// "Map$Entry".
		if (packagesToOmit.contains(packageName)) {
			return nameIncludingPackage.substring(lastPeriod + 1);
		} else {
			return nameIncludingPackage;
		}
	}

	/**
	 * Get the simple class name for the specified object.
	 * <p>
	 * A "simple` class name includes the local class name without 
	 * its package, and excludes the package names for classes in 
	 * the "java.lang" package.
	 * <p>
	 * To make it possible for the string returned to contain more 
	 * information about certain types of objects, the dimension 
	 * (length) of an array is also included in the returned name.
	 */
	public static String getName(Class clazz) {
		return getName(null, clazz, null);
	}

	/**
	 * Get the simple class name for the specified object.
	 * <p>
	 * A "simple` class name includes the local class name without 
	 * its package, and excludes the package names for classes in 
	 * java.lang or any of the specified list of packages.
	 * <p>
	 * To make it possible for the string returned to contain more 
	 * information about certain types of objects, the dimension 
	 * (length) of an array is also included in the returned name.
	 */
	public static String getName(Class clazz, Collection packagesToOmit) {
		return getName(null, clazz, packagesToOmit);
	}

	/**
	 * Get the simple class name for the specified object.
	 * <p>
	 * A "simple` class name includes the local class name without 
	 * its package, and excludes the package names for classes in 
	 * the "java.lang" package.
	 * <p>
	 * To make it possible for the string returned to contain more 
	 * information about certain types of objects, the dimension 
	 * (length) of an array is also included in the returned name.
	 * This also makes it possible to write distinguishing prefixes 
	 * for null objects.
	 */
	public static String getName(Object instance, Class clazz) {
		return getName(instance, clazz, null);
	}
	
	private static String getArrayName(Object instance, Class clazz, Collection packagesToOmit) {
		if (clazz==null) throw new IllegalArgumentException("No class specified");
		if (!clazz.isArray()) throw new IllegalArgumentException("The specified class is not an Array class");
		// The instance class must equal clazz exactly. A String[] passed with Object[].class is
		// rejected.
		if (instance!=null && instance.getClass()!=clazz) {
			throw new IllegalArgumentException("The class of the object does not match the specified class");
		}
		StringBuffer buf = new StringBuffer();
		buf.append(getName(getRootComponentType(clazz), packagesToOmit));
		int dimension = getArrayDimension(clazz);
		for (int i=0; i<dimension; i++) {
			buf.append('[');
			if (instance != null) {
				int length = Array.getLength(instance);
				buf.append(length);
				// Lengths come from the first element at each level, so jagged arrays report only
				// the first sub-array. An empty level, or a null first element, leaves later
				// dimensions as "[]", e.g. new int[0][5] gives "int[0][]".
				instance = (length==0) ? null : Array.get(instance, 0);
			}
			buf.append(']');
		}
		return buf.toString();
	}	

	//--------------------------------------------------------------------------
	
	public static int getArrayDimension(Class c) {
		// Counts the nesting depth: int[][] gives 2 and a non-array gives 0.
		if (c.isArray()) return 1 + getArrayDimension(c.getComponentType());
		return 0;
	}

	public static Class getRootComponentType(Class c) {
		if (c.isArray()) return getRootComponentType(c.getComponentType());
		else return c;
	}
	
	//--------------------------------------------------------------------------

	/**
	 * Returns the path name of the resource that may contain the compiled definition
	 * (bytecodes) (.class file) for the specified class.
	 * <p>
	 * The returned string will start with "/" since this is the format 
	 * {@link java.lang.Class#getResourceAsStream} expects for absolute names.
	 * <p>
	 * This method does not guarantee anything, not even that the specified class 
	 * or array is a valid type. For instance, <tt>getResourceName(String[].class)</tt> 
	 * will return "/[Ljava/lang/String;.class".
	 * 
	 * @return "/some/package/ClassName.class".
	 * @see java.lang.Class#getResourceAsStream
	 */
	public static String getResourceName(Class c) {
		// Nested classes keep their '$', e.g. "/java/util/Map$Entry.class".
		return "/" + c.getName().replace('.', '/') + ".class";
	}
	
	/**
	 * Gets the base directory of the root of the package tree that contains the
	 * definition for the specified Java class. 
	 * 
	 * <p>
	 * For instance, if a class com.zallaria.lang.Classes is deployed as the file 
	 * "/classes/com/zallaria/lang/Classes.class", this method will return the 
	 * file "/classes/".<br> 
	 * For a class com.zallaria.lang.Classes in "/MyProject.jar", this method 
	 * will return the file "/MyProject.jar".
	 * 
	 * <p>
	 * If the base directory cannot be determined, for instance if the class is 
	 * dynamically generated, <tt>null</tt> is returned.
	 * 
	 * @return The "base directory" or a file representing the zip/jar file. 
	 * Null if the base directory cannot be determined. If the class is deployed
	 * in a zip/jar file, a File representing the file is returned. If it is 
	 * deployed as plain class files, a File representing the base directory
	 * will be returned. The latter case applies also if it is deployed as a 
	 * plain class file in a "(default)" or unnamed package.
	 * 
	 * @see java.lang.ClassLoader#getResource(String)
	 */
	public static File getBase(Class clazz) {

		String resourceName = getResourceName(clazz);
		URL url = clazz.getResource(resourceName);
		// Null when the class has no class-file resource, for instance a generated class.
		if (url == null) return null;

		String prefix, suffix;
		String protocol = url.getProtocol();
		// Example: "file:/classes/com/x/A.class" has the file part "/classes/com/x/A.class".
		// Stripping the resource name leaves "/classes".
		if ("file".equals(protocol)) {
			prefix = "";
			suffix = resourceName;
		} else if ("jar".equals(protocol)) {
			// Example: "jar:file:/lib/a.jar!/com/x/A.class" has the file part
			// "file:/lib/a.jar!/com/x/A.class". Stripping "file:" and "!" plus the resource
			// name leaves "/lib/a.jar".
			prefix = "file:";
			suffix = "!" + resourceName;
		} else {
			// Any other URL protocol yields null.
			return null;
		}
		String path = url.getFile();
		// If the URL does not have the expected shape, null is returned rather than a wrong path.
		if (! path.startsWith(prefix)) return null;
		if (! path.endsWith(suffix)) return null;
		path = path.substring(prefix.length(), path.length() - suffix.length());
		// The URL escapes characters such as spaces ("%20"); the file name has them plain.
		try {
			path = new URI(path).getPath();
		} catch (URISyntaxException e) {
			// A path the URL left unescaped is a file name already.
		}
		return new File(path);
	}

}
