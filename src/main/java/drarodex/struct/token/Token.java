/*
 * Attaches a position to a SourceToken, made of a string index and a token index. Its comparisons
 * order and match tokens by that position.
 */
package drarodex.struct.token;

public class Token extends SourceToken {
	public TokenLocation location;
	public Token () {
		super();
		location = new TokenLocation();
	}
	public Token (SourceToken st, int iStr, int iTok) {
		super(st);
		location = new TokenLocation(iStr, iTok);
	}
	public Token (Token t) {
		super (t);
		location = new TokenLocation (t.location);
	}
	public boolean isEquals (Token another) {
		boolean isRes = false;
		// Text is not compared; the type and both indices must match.
		if (
			(type == another.type) && 
			(location.stringIndex == another.location.stringIndex) &&
			(location.tokenIndex == another.location.tokenIndex)
		) {
			isRes = true;
		}
		return isRes;
	}
	public boolean isLess (Token ttThe) {
		//is this < ttThe
		return (
			location.stringIndex < ttThe.location.stringIndex
		||
			location.stringIndex == ttThe.location.stringIndex
			&&
			location.tokenIndex < ttThe.location.tokenIndex
		);
	}
	public boolean isNextAfter (Token pt) {
		boolean isRes = false;
		if (
			location.stringIndex == pt.location.stringIndex &&
			location.tokenIndex == pt.location.tokenIndex + 1
		)
			isRes = true;
		
		return isRes;
	}
	public String toString () {
		// The location prints one-based, so text x at (2,4) prints as "x  3(5)".
		return text + "  " + location;
	}
}
