/*
 * Contract for objects that can report a text label.
 */
package com.fendatra;

public interface Labeled {
	public String getLabel();
}
