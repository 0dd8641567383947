/*
 * Shared base for parsers that walk a TokenStream one token at a time and report through a
 * SyntaxErrorOutput. nextToken and backToken move the stream and keep the current token in t,
 * which the other methods read. The error helpers take a token or a location, and those given an
 * empty token first step back so the report points at the previous token. outError only reports,
 * while outError2 also throws WrongOperandException so the caller can drop the current construct.
 * Subclasses supply getBundleName, which selects their message bundle.
 */
package drarodex.proc.formation;

import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.source.SourceText;
import drarodex.struct.token.SourceToken;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.Token;
import drarodex.struct.token.TokenLocation;
import drarodex.struct.token.TokenTypeConstants;

public abstract class SyntacticalAnalize implements TokenTypeConstants {

//=====================================================
//выходная поток tokenStream
//=====================================================
protected TokenStream ts;
//=====================================================
//выходной поток ошибок
//=====================================================
protected SyntaxErrorOutput sed;
//=====================================================
//текущий токен
//=====================================================
protected Token t;






protected SyntacticalAnalize(SyntaxErrorOutput errorOutput,
								TokenStream tokenStream){
	super();
	this.sed = errorOutput;
	this.ts = tokenStream;
	// getBundleName runs here, before the subclass constructor body, so an override must not read
	// subclass fields.
	errorOutput.setCurrentBundle(getBundleName());
}





/**
 * Steps the stream back and reloads t. If it cannot go back, t stays as it was, a message with the
 * 1-based location goes to standard output, and the result is false.
 */
protected boolean backToken(){
	boolean answer = true;
	if(ts.back())
		t = ts.getCurrentToken();
	else{
		answer = false;
		System.out.println("*** ??? Unposible Back Token ??? (TokenStream.bufferLength=" + ts.getBufferLength() + ")"
			+ "\n\r*** contacted with developer !!!!"
			+ "\n\r last Token.location=( "
			+ (t.location.stringIndex + 1) + ", "
			+ (t.location.tokenIndex + 1) + " )");

	}
	return answer;
}



/**
 * Steps back and returns the new current token; after a failed step it returns t unchanged.
 */
protected Token getBackToken(){
	backToken();
	return(t);
}



protected abstract String getBundleName();


/**
 * Appends to raisedName the tokens that directly follow it. "[]" tokens are appended, and a "["
 * token must be followed at once by a "]" token. Any other adjacent token, or a lone "[" token,
 * gives "". A null raisedName gives null. t is left on the first token that ends the loop.
 */
protected String getDataTypeString(String raisedName, boolean at_start){
	String dataType = null;
	if(!(raisedName == null)){		

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(raisedName);
		// Bracket tokens continue the loop even when not adjacent; other tokens continue only
		// directly after the last one taken in. Example: "int" followed by "[" and "]" gives
		// "int[]", while "int" followed by an adjacent "x" gives "".
		Token forkToken = t;
		// Unless at_start is set, the tokens ";", ",", ")" and "=" end the name instead of
		// invalidating it.
		while(getNextToken().type == TT_SQUARE_BRACKETS || t.type == TT_INIT_SQUARE_BRACKET || t.isNotEmpty() && t.isNextAfter(forkToken) && (at_start || t.type != TT_SEMICOLON && t.type != TT_COMMA && t.type != TT_END_ROUND_BRACKET && t.type != TT_OPERATOR_EQUAL)){
			if(t.type == TT_SQUARE_BRACKETS){
				stringBuffer.append(t.text);
			}else
			if(t.type == TT_INIT_SQUARE_BRACKET){
				stringBuffer.append(t.text);
				if(getNextToken().type == TT_END_SQUARE_BRACKET)
					stringBuffer.append(t.text);
				else
					return("");
			}else
			return("");
			forkToken = t;
		}		


		return(stringBuffer.toString());
	}
	return(dataType);
}


	protected Token getNextToken(){
		nextToken();
		return(t);
	}




/**
 * True when the locations are equal, or when every token after fromTokenLocation up to and
 * including l is empty. Example: from (2,3) to (3,1) checks string 2 from token 4 to its end,
 * then string 3 tokens 0 and 1.
 */
protected boolean isEqualWithEmpty(TokenLocation fromTokenLocation, TokenLocation l){
	boolean answer = true;
	if(fromTokenLocation == null)
		answer = false;
	else if(!fromTokenLocation.isEQ(l)){
		short startStringInStatement = fromTokenLocation.stringIndex;
		short startTokenInStatement = fromTokenLocation.tokenIndex;
		short endStringInStatement = l.stringIndex;
		short endTokenInStatement = l.tokenIndex;
		int startTokenIndex = startTokenInStatement + 1;


		SourceText st = ts.getSourceText();
		if((startStringInStatement < 0) || (startTokenInStatement < 0))
			answer = false;
		// If l comes before fromTokenLocation, neither loop runs and the answer stays true.
		for(int i = startStringInStatement; (i <= endStringInStatement) && answer; ++i){
			SourceTokenList sourceString = st.get(i);
			int endTokenIndex = (i == endStringInStatement) ? endTokenInStatement + 1: sourceString.getNumber();
			for(int j = startTokenIndex; (j < endTokenIndex) && answer; ++j){
				SourceToken sourceToken = sourceString.get(j);
				if(sourceToken.type != TT_EMPTY)
					answer = false;
			}
			// Strings after the first are checked from their first token.
			startTokenIndex = 0;
		}
	}
	return(answer);
}



/**
 * t is never null after this call, because a null from the stream is replaced by a new Token().
 * Returns true only for a non-empty token.
 */
protected boolean nextToken(){
    t = ts.getNextToken();
    if(t == null)
    	t = new Token();
    return(t.isNotEmpty());
}






/**
 * An empty token, as at end of input, makes these overloads step the stream back and report at the
 * previous token, which also moves t.
 */
protected void outError(String messageName, Token errorToken) throws ManyErrorException{
	Token saveToken = errorToken;
	if(errorToken.isEmpty()) saveToken = getBackToken();
	outError(messageName, saveToken.location);
}




/**
 * With write_text the arrow count is the token's text length, otherwise 0.
 */
protected void outError(String messageName, Token errorToken, boolean write_text) throws ManyErrorException{
	Token saveToken = errorToken;

	if(errorToken.isEmpty()) saveToken = getBackToken();
	outError(messageName, saveToken.location, write_text? saveToken.text.length(): 0);
}




protected void outError(String messageName, Token errorToken, Object[] parameters) throws ManyErrorException{
	Token saveToken = errorToken;

	if(saveToken.isEmpty()) saveToken = getBackToken();
	outError(messageName, saveToken.location, parameters);
}




protected void outError(String messageName, TokenLocation errorTokenLocation) throws ManyErrorException{
	sed.outError(messageName, errorTokenLocation, 0, null);
}




protected void outError(String messageName, TokenLocation errorTokenLocation, int arrowCount) throws ManyErrorException{
	sed.outError(messageName, errorTokenLocation, arrowCount, null);
}




/**
 * The arrow count is the length of the source token's text at E_Location.
 */
protected void outError(String messageName, TokenLocation E_Location,boolean write_text) throws ManyErrorException{
	SourceTokenList sl = ts.getSourceText().get(E_Location.stringIndex);
	SourceToken st = sl.get(E_Location.tokenIndex);
	outError(messageName, E_Location, st.text.length());
}




protected void outError(String messageName, TokenLocation errorTokenLocation, Object[] parameters) throws ManyErrorException{

	sed.outError(messageName, errorTokenLocation, 0, parameters);
}




protected void outError(String messageName, TokenLocation errorTokenLocation, Object[] parameters, int arrowCount) throws ManyErrorException{

	sed.outError(messageName, errorTokenLocation, arrowCount, parameters);
}






/**
 * The outError2 forms report and then throw WrongOperandException without moving the stream, which
 * leaves recovery to the caller.
 */
protected void outError2(String messageName, Token errorToken) throws ManyErrorException, WrongOperandException{
	outError(messageName, errorToken);
	throw new WrongOperandException();
}




protected void outError2(String messageName, Token errorToken, boolean write_text) throws ManyErrorException, WrongOperandException{
	outError(messageName, errorToken, write_text);
	throw new WrongOperandException();
}




protected void outError2(String messageName, Token errorToken, Object[] parameters) throws ManyErrorException, WrongOperandException{

	outError(messageName, errorToken, parameters);
	throw new WrongOperandException();
}




protected void outError2(String messageName, TokenLocation errorTokenLocation) throws ManyErrorException, WrongOperandException{
	outError(messageName, errorTokenLocation);
	throw new WrongOperandException();
}




protected void outError2(String messageName, TokenLocation errorTokenLocation, int arrowCount) throws ManyErrorException, WrongOperandException{
	outError(messageName, errorTokenLocation, arrowCount);
	throw new WrongOperandException();
}




protected void outError2(String messageName, TokenLocation errorTokenLocation, Object[] parameters) throws ManyErrorException, WrongOperandException{
	outError(messageName, errorTokenLocation, parameters);
	throw new WrongOperandException();
}




protected void outError2(String messageName, TokenLocation errorTokenLocation, Object[] parameters, int arrowCount) throws ManyErrorException, WrongOperandException{
	outError(messageName, errorTokenLocation, parameters, arrowCount);
	throw new WrongOperandException();
}




/**
 * Reports at the token before t, with arrows across its text.
 */
protected void outError2B(String messageName) throws ManyErrorException, WrongOperandException{
	outError(messageName, getBackToken(), true);
	throw new WrongOperandException();
}






/**
 * An empty token is replaced by the previous one, as in the error helpers.
 */
protected void outWarning(String messageName, Token errorToken) throws ManyErrorException{
	Token wToken = errorToken;
		if(wToken.isEmpty()) wToken = getBackToken();
	sed.outWarning(messageName, wToken.location, 0, null);
}



/**
 * Repositions ts only; t keeps its value until the next nextToken.
 */
protected void set(TokenLocation usePosition){
    ts.init(usePosition);
	}




protected void set(TokenLocation fromPosition, TokenLocation usePosition){
    ts.init(fromPosition, usePosition);
	}


}
