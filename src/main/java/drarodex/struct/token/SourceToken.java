/*
 * Represents a source token as a short type code from TokenTypeConstants plus its text. Each
 * classification method checks whether the code falls inside one of that interface's inclusive
 * INIT..LAST ranges, and every isNot method negates its counterpart. getNewModifier folds a
 * modifier keyword into a java.lang.reflect.Modifier flag set.
 */
package drarodex.struct.token;

import java.lang.reflect.Modifier;

public class SourceToken implements TokenTypeConstants {
	public short type;
	public String text;
	public SourceToken () {
		type = TT_EMPTY;
		text = "";
	}
	public SourceToken (int type, String text) {
		// The code is narrowed to short; every code in TokenTypeConstants fits.
		this.type = (short) type;
		this.text = text;
	}
	public SourceToken (SourceToken t) {
		type = t.type;
		text = t.text;
	}
	/**
	 * Returns modifier's value with additional new modifier
	 * (flag values as in java.lang.reflect.Modifier)
	 */
	public int getNewModifier (int modifier) {
		// The flag is added with +, so the caller must pass a set that does not already hold it:
		// applying public (1) twice gives 2, which is the Modifier.PRIVATE value.
		int i = modifier;
		switch (type) {
		case TT_ABSTRACT:
			i += Modifier.ABSTRACT;
			break;
		case TT_FINAL:
			i += Modifier.FINAL;
			break;
		case TT_NATIVE:
			i += Modifier.NATIVE;
			break;
		case TT_PRIVATE:
			i += Modifier.PRIVATE;
			break;
		case TT_PROTECTED:
			i += Modifier.PROTECTED;
			break;
		case TT_PUBLIC:
			i += Modifier.PUBLIC;
			break;
		case TT_STATIC:
			i += Modifier.STATIC;
			break;
		case TT_SYNCHRONIZED:
			i += Modifier.SYNCHRONIZED;
			break;
		case TT_TRANSIENT:
			i += Modifier.TRANSIENT;
			break;
		case TT_VOLATILE:
			i += Modifier.VOLATILE;
			break;
		// Any other type, including keywords that are not modifiers, returns the set unchanged.
		default:
			break;
		}
		return i;
	}
	public boolean isDataType () {
		boolean isRes = false;
		// Any code outside the separator and Java word ranges counts as a data type, such as
		// TT_UNDEFINED (0), literals, operators and the comment signs 601-606. Primitive codes
		// 250-269 already lie inside the Java word range 200-450.
		if (isPrimitiveType() || isNotJavaToken())
			isRes = true;
		return isRes;
	}
	public boolean isElementModifier () {
		// Only four of the ten modifier keywords qualify; private, protected and the other four
		// return false.
		return (
			type == TT_ABSTRACT ||
			type == TT_FINAL ||
			type == TT_PUBLIC ||
			type == TT_STATIC
		);
	}
	public boolean isEmpty () {
		return (type == TT_EMPTY);
	}
	public boolean isJavaToken () {
		return (isJavaWord() || isSeparator());
	}
	public boolean isJavaWord () {
		boolean isRes = false;
		if (type >= TT_JAVA_WORD_INIT && type <= TT_JAVA_WORD_LAST)
			isRes = true;
		return isRes;
	}
	public boolean isLiteral () {
		boolean isRes = false;
		// true, false and null carry codes 302, 303 and 412, which are outside 50-59, so this
		// method does not treat them as literals.
		if (type >= TT_LITERAL_INIT && type <= TT_LITERAL_LAST)
			isRes = true;
		return isRes;
	}
	public boolean isModifier () {
		boolean isRes = false;
		if (
			type >= TT_MODIFICATOR_INIT &&
			type <= TT_MODIFICATOR_LAST
		)
			isRes = true;
		return isRes;
	}
	public boolean isNotDataType () {
		return !isDataType();
	}
	public boolean isNotEmpty () {
		return !isEmpty();
	}
	public boolean isNotJavaToken () {
		return !isJavaToken();
	}
	public boolean isNotJavaWord () {
		return !isJavaWord();
	}
	public boolean isNotLiteral () {
		return !isLiteral();
	}
	public boolean isNotModifier () {
		return !isModifier();
	}
	public boolean isNotOperator () {
		return !isOperator();
	}
	public boolean isNotPrimitiveType () {
		return !isPrimitiveType();
	}
	public boolean isNotSeparator () {
		return !isSeparator();
	}
	public boolean isOperator () {
		boolean isRes = false;
		if (
			type >= TT_OPERATOR_INIT &&
			type <= TT_OPERATOR_LAST
		)
			isRes = true;
		return isRes;
	}
	public boolean isPrimitiveType () {
		boolean isRes = false;
		if (type >= TT_PRIMITIVE_INIT && type <= TT_PRIMITIVE_LAST)
			isRes = true;
		return isRes;
	}
	public boolean isSeparator () {
		boolean isRes = false;
		if (type >= TT_SEPARATOR_INIT && type <= TT_SEPARATOR_LAST)
			isRes = true;
		return isRes;
	}
	public boolean isUnusedWord () {
		boolean isRes = false;
		// Covers 501-513; the end codes 501 and 513 have no keyword in TokenTextList.
		if (type >= TT_UNUSED_WORD_INIT && type <= TT_UNUSED_WORD_LAST)
			isRes = true;
		return isRes;
	}
}
