/*
 * Typed view of drarodex.struct.List whose get casts each stored element to SourceToken, so a
 * stored element of any other class fails there with ClassCastException.
 */
package drarodex.struct.token;

import drarodex.struct.List;

public class SourceTokenList extends List {
	public SourceTokenList () {
		super();
	}
	public SourceTokenList (int maxNumber, int startNumber) {
		super (maxNumber, startNumber);
	}
	public SourceTokenList (SourceTokenList st) {
		super (st);
	}
	public SourceToken get (int i) {
		return (SourceToken) getElement(i);
	}
}
