/*
 * Stand-in for WiEngine's TargetSelector (the engine can't be had): a public method of a target,
 * called by reflection. "name" finds the method by name and argument count; "name(float, boolean)"
 * names its parameter types. A schedule passes the frame delta as the first argument.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String signature;
	private final Object[] args;
	private Method method;

	public TargetSelector(Object target, String signature, Object[] args) {
		this.target = target;
		this.signature = signature;
		this.args = args == null ? new Object[0] : args;
	}

	public Object getTarget() {
		return target;
	}

	public void invoke() {
		invoke(args);
	}

	/** Calls the method with the delta in place of a float first argument, as a schedule does. */
	public void invoke(float delta) {
		Object[] a = args.clone();
		if (a.length > 0 && a[0] instanceof Float)
			a[0] = delta;
		invoke(a);
	}

	private void invoke(Object[] a) {
		try {
			resolve().invoke(target, a);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private Method resolve() {
		if (method != null)
			return method;
		int paren = signature.indexOf('(');
		String name = paren < 0 ? signature : signature.substring(0, paren).trim();
		if (paren >= 0) {
			String inner = signature.substring(paren + 1, signature.lastIndexOf(')')).trim();
			String[] names = inner.isEmpty() ? new String[0] : inner.split(",");
			Class<?>[] types = new Class<?>[names.length];
			for (int i = 0; i < names.length; i++)
				types[i] = typeOf(names[i].trim());
			try {
				method = target.getClass().getMethod(name, types);
			} catch (NoSuchMethodException e) {
				throw new RuntimeException("no method " + signature + " in " + target.getClass().getName());
			}
		} else {
			for (Method m : target.getClass().getMethods())
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length)
					method = m;
			if (method == null)
				throw new RuntimeException("no method " + signature + " in " + target.getClass().getName());
		}
		method.setAccessible(true);
		return method;
	}

	private static Class<?> typeOf(String name) {
		switch (name) {
		case "float": return float.class;
		case "int": return int.class;
		case "boolean": return boolean.class;
		case "double": return double.class;
		case "long": return long.class;
		default:
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
