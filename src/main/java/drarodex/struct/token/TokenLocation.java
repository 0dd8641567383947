/*
 * Holds a token's position as a zero-based string index and token index, both short, compared with
 * the string index first.
 */
package drarodex.struct.token;

public class TokenLocation {
	public short stringIndex;
	public short tokenIndex;
	public TokenLocation () {
		// -1 marks an unset position, which prints as 0(0).
		stringIndex = -1;
		tokenIndex = -1;
	}
	public TokenLocation (int stringIndex, int tokenIndex) {
		// Indices are narrowed to short, so values above 32767 wrap to negative and break the
		// ordering.
		this.stringIndex = (short) stringIndex;
		this.tokenIndex = (short) tokenIndex;
	}
	public TokenLocation (TokenLocation tl) {
		stringIndex = tl.stringIndex;
		tokenIndex = tl.tokenIndex;
	}
	public boolean isEQ (TokenLocation tl) {
		return (
			stringIndex == tl.stringIndex &&
			tokenIndex == tl.tokenIndex
		);
	}
	/**
	 * @return whether the location is <= tl
	 */
	public boolean isLE (TokenLocation tl) {
		return (
			stringIndex < tl.stringIndex ||
			stringIndex == tl.stringIndex && tokenIndex <= tl.tokenIndex
		);
	}
	/**
	 * @return whether the location is < tl
	 */
	public boolean isLT (TokenLocation tl) {
		return (
			stringIndex < tl.stringIndex ||
			stringIndex == tl.stringIndex && tokenIndex < tl.tokenIndex
		);
	}
	public boolean isLess (TokenLocation tl) {
		// Returns the same result as isLT.
		boolean rc = false;
		if (stringIndex < tl.stringIndex)
			rc = true;
		else if (stringIndex == tl.stringIndex) {
			if (tokenIndex < tl.tokenIndex)
				rc = true;
		}
		return rc;
	}
	public String toString () {
		// Location (2,4) prints as 3(5).
		return (stringIndex+1) + "(" + (tokenIndex+1) + ")";
	}
}
