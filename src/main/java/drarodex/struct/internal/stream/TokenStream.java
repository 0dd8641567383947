package drarodex.struct.internal.stream;

import drarodex.struct.source.SourceText;
import drarodex.struct.token.SourceToken;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.Token;
import drarodex.struct.token.TokenLocation;
import drarodex.struct.token.TokenTypeConstants;

/**
 * This class makes the object which wraps a source text to a sequence of
 * tokens.
 *
 */
public class TokenStream implements TokenTypeConstants {

    protected SourceText text;//the text part of the source program

    protected Token[] buf;//the buffer of a token stream

    /**
     * Set to -1 by init, so getCurrentToken then reads the first token.
     */
    private int index = 0;//the current index to get token

    /**
     * Index of the newest buffered token; -1 after init, when nothing is buffered.
     */
    private int filled = 0;

    private int maxIndex;//the last index of the token buffer

    private int stringIndex;//current position in the source file

    private int tokenIndex;

    /**
     * Location of the last token taken from the text; its tokenIndex is one before the next token
     * to read.
     */
    private TokenLocation curr;

    private TokenLocation last;//the last (by the order) token location

    /**Constructor with param bufferSize to assign the buffer volume.
    * The token buffer have a length equal <code>bufferSize</code>
    * @param bufferSize - using to create the token buffer
    */
    public TokenStream(int bufferSize) {
        // Without text, setText must be called before tokens are read, since reading dereferences
        // text.
        this(null, bufferSize);
    }
    
    public TokenStream( TokenStream ts, TokenLocation currLoc ){
        this(ts, currLoc, null);
    }

    /** 
    * The token buffer has a length equal the length of a token stream, used a param 
    * @param ts - a token stream to copy
    */
    public TokenStream( TokenStream ts, TokenLocation currLoc, TokenLocation lastLoc ){
        // Only the text and buffer size are taken from ts; its buffered tokens and positions are
        // not.
        int len = ts.buf.length;
        text = ts.text;
        buf = new Token[len];
        maxIndex = len-1;
        //init the private fields (currLoc, lastLoc)
        init(currLoc, lastLoc);
    }

    /** 
    * The 'TokenStream' is created on the basis of the 'SourceText' data structure.
    */
    public TokenStream(SourceText text, int bufferSize) {
        // bufferSize must be at least 1: with 0, maxIndex is -1 and the first getNextToken writes
        // buf[-1].
        buf = new Token[bufferSize];
        maxIndex = bufferSize - 1;
        this.setText(text);
    }

    public boolean back() {
        boolean backpossible = false;
        // Steps back only within the buffer; returns false before the first read or at the oldest
        // buffered token.
        if (index > 0) {
            index--;
            backpossible = true;
        }
        return backpossible;
    }

    public int getBufferLength() {
        return (maxIndex + 1);
    }

    /**
    * Returns the buffer element having index equal to the current.
    */
    public Token getCurrentToken() {
        // index is -1 right after init, so the first token is read instead.
        return (index >= 0)
                ? buf[index] : getNextToken();
    }

    public TokenLocation getInitCommentLocation() {
        return text.unclousingComment;
    }

    public TokenLocation getLastTokenLocation() {
        // Location of the last token of the last line, e.g. 3 lines with 5 tokens in the last give
        // (2, 4); a null or empty text gives (0, 0).
        int n = (text == null) ? 0 : text.getNumber();
        return (n > 0)
            ? new TokenLocation(n - 1, (text.get(n - 1)).getNumber() - 1)
                : new TokenLocation(0, 0);
    }

    private Token getNext() {
        Token token = null;
        // Comment and white-space tokens are skipped, and so is an empty token read from the text,
        // which keeps the place of a merged token. Only the empty token that marks the end, which
        // has no location, is returned.
        while (token == null) {
        	Token currentToken = getNextFromSourceText();
            if (currentToken.isEmpty() ? currentToken.location.stringIndex >= 0 :
                (currentToken.type == TT_COMMENT ||
                 currentToken.type == TT_SPACE)
            ){
                //the comment token is be skipped
            	continue;
			} 
            token = currentToken;
        }
        return token;
    }

	private Token getNextFromSourceText() {
		Token token = null;
        text.getNumber();
        // Stops once curr reaches last, as curr holds the last token taken; a line with no tokens
        // left sends curr to the next line with tokenIndex -1, so the increment below reads its
        // token 0.
        while (curr.isLT(last) && (token == null)) {
            //currString is a source token line defined by the location "curr"
            SourceTokenList currString = (text.get(curr.stringIndex));
            //move the token pointer: after the switching the pointer
            //contains a index of the last taken token
            curr.tokenIndex++;
            //Is the token pointer still inside this line ?
            if (curr.tokenIndex < currString.getNumber()) {
                SourceToken sourceToken = currString.get(curr.tokenIndex);
                token = new Token(sourceToken, curr.stringIndex, curr.tokenIndex);
            } else {
                //move the line pointer
                curr.stringIndex++;
                //initialize the token pointer
                curr.tokenIndex = -1;
            }
        }
        // When the range is exhausted an empty Token is returned, never null.
        if (token == null) {
            token = new Token();
        }
		return token;
	}

    /**
     * Tokens stepped back over with back() are replayed from the buffer; otherwise a new one is
     * read. When the buffer is full the oldest is dropped by shifting left: with bufferSize 3 a
     * fourth read moves buf[1] and buf[2] to buf[0] and buf[1] and stores the new token in buf[2].
     */
    public Token getNextToken() {
        Token newTok = null;
        if (this.index == filled) {
            if (filled == maxIndex) {
                for (int i = 0; i < maxIndex; i++) {
                    buf[i] = buf[i + 1];
                }
            } else {
                filled++;
            }
            buf[filled] = getNext();
            newTok = buf[filled];
            index = filled;
        } else {
            newTok = buf[++index];
        }
        return newTok;
    }

    public SourceText getSourceText() {
        return text;
    }
    /** Initialize the stream:
     * set the fields
     * current index to the start list
     * line index to the start line
     * index to the last token in the List
     */
    public void init() {
        init(new TokenLocation(0,0), getLastTokenLocation());
    }

    /** 
     * Initialize the stream from a currLoc
     * @param currLoc from it the initialized will be executed
     */
    public void init( TokenLocation currLoc ) {
        for (int i = 0; i < filled; i++) {
            buf[i] = null;
        }
        filled = -1;
        index = -1;
        // Minus one because getNextFromSourceText increments before reading, so the first token
        // returned is at currLoc. last is kept.
        curr = new TokenLocation(currLoc.stringIndex, currLoc.tokenIndex - 1);
    }

    /** 
     * Initialize the stream from a currLoc to lastLoc
     * @param currLoc from it the initialized will be executed
     * lastLoc to it 
     */
    public void init( TokenLocation currLoc, TokenLocation lastLoc ) {
        // Old buffer entries are left, but filled restarts at -1, so they are overwritten before
        // they can be read.
        filled = -1;
        index = -1;
        curr = new TokenLocation(currLoc.stringIndex, currLoc.tokenIndex - 1);
        // A null lastLoc reads to the end of the text.
        last = (lastLoc == null) ? getLastTokenLocation() : new TokenLocation(lastLoc);
    }

    /** Sets the data structure, based on which the token stream is built,
     * and initializes the stream.
     * @param text
     */
    public void setText(SourceText text) {
        this.text = text;
        // Resets the stream to read the whole text from its start.
        init();
    }
}
