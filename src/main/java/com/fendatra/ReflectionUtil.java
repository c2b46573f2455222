package com.fendatra;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectionUtil {
	
	protected static Field findField(Class clazz, String name) {
		while (true) {
			if (clazz == Object.class) {
				return null;
			}
			try {
				return clazz.getDeclaredField(name);
			}
			catch (NoSuchFieldException e) {
				clazz = clazz.getSuperclass();
			}
		}
	}
	protected static Field findFieldOf(Object target,String name) {
		return findField(target.getClass(), name);
	}

	public static void setFieldValue(Object target, String name, Object value) {
		Field field = findFieldOf(target, name);
		if (field == null) {
			throw new IllegalArgumentException("Could not find field ["
					+ name + "] on target [" + target + "]");
		}
		makeAccessible(field);
		try {
			field.set(target, value);
		} catch (IllegalAccessException iae){
		}
	}

	protected static void makeAccessible(Field field) {
		if ((!Modifier.isPublic(field.getModifiers()))
				|| (!Modifier.isPublic(field.getDeclaringClass().getModifiers())))
			field.setAccessible(true);
	}
}
