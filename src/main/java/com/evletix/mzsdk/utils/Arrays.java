/*
 * Tests membership with equals, one element at a time; null elements and a null value are both
 * allowed.
 */
package com.evletix.mzsdk.utils;

public class Arrays {

	public static boolean contain(Object[] array, Object value) {
		return java.util.Arrays.asList(array).contains(value);
	}
}
