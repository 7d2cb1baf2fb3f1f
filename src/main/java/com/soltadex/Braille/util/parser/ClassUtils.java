package com.soltadex.Braille.util.parser;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * This class contains Class Util Methods You can add more if required.
 *
 */
public class ClassUtils {


    /**
     * Builds the column and value parts of an SQL INSERT from the object's public fields, static
     * ones included. Fields that are null or whose toString is empty are left out. Example: a =
     * "it's", b = null, c = 5 gives " (a, c) VALUES('it''s', '5')". Column order follows
     * getFields, which has no fixed order. With nothing to include, the result is " () VALUES()".
     */
    public static String objectToInsert(Object mainObj){
		Field[] objFields = mainObj.getClass().getFields();
		StringBuffer keyData = new StringBuffer(" (");
		StringBuffer valueData = new StringBuffer(" VALUES(");
		
		Vector<String> arrKey = new Vector<String>();
		Vector<String> arrValue = new Vector<String>();
		for (Field field : objFields) {
			String key = field.getName();
			try {
				Object fieldValue = field.get(mainObj);
				String value = fieldValue == null ? "" : fieldValue.toString();
				if(!value.equalsIgnoreCase("") && value!=null){
					arrKey.addElement(key);
					arrValue.addElement(value);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < arrKey.size(); i++) {
			String key = arrKey.elementAt(i);
			String value = arrValue.elementAt(i);
			keyData.append(key);
			// single quotes are doubled so the value stays one SQL literal
			valueData.append("'"+value.replace("'", "''")+"'");
			if(i < arrKey.size()-1){
				keyData.append(", ");
				valueData.append(", ");
			}
		}
		keyData.append(")");
		valueData.append(")");
		String returnStr = keyData.append(valueData).toString();
		return returnStr;
	}
    
    
	/**
	 * Object mapping , which map keys to the class fields of same name.
	 */
	public static void objectMapping(Object mainObj, String key, Object value ) 
	{
		// Every public field whose name matches key ignoring case is set. A value of the wrong
		// type or a final field is logged and skipped.
		Field[] objFields = mainObj.getClass().getFields();
		
		for (Field field : objFields) {
			if (field.getName().equalsIgnoreCase(key)) {
				try {
					field.set(mainObj, value);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Needs an accessible no-argument constructor. Otherwise the error is logged and null is
	 * returned.
	 */
	public static Object newObject(Object myObj) {
		Class<? extends Object> theClass = myObj.getClass();
		Object newObject = null;
		try {
			newObject = theClass.newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return newObject;
	}

	/**
	 * Get the simple class name of c.
	 * 
	 * @param c
	 *            Object input
	 * @return Class name of c without its package.
	 */
	public static String getClassName(Object c) {
		String FQClassName = c.getClass().getName();
		// A class in the default package has no dot and keeps its whole name.
		int firstChar = FQClassName.lastIndexOf('.') + 1;
		if (firstChar > 0) {
			FQClassName = FQClassName.substring(firstChar);
		}
		return FQClassName;
	}

	/**
	 * Returns the Fully qualified name of class c
	 */
	public static String getFullClassName(Class c) {
		return c.getName();
	}

	/**
	 * Returns the package name of class c
	 */
	public static String getPackageName(Class c) {
		String fullyQualifiedName = c.getName();
		int lastDot = fullyQualifiedName.lastIndexOf('.');
		return (lastDot == -1 ? "" : fullyQualifiedName.substring(0, lastDot));
	}
}
