/*
 * Plain holder pairing a relation's label with the related person's name.
 */
package com.fendatra;

public class RelationEntry {
	public String label;
	public String name;
}
