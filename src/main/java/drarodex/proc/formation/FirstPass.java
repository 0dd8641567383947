/*
 * Reads a token stream once at top level and fills a Declaration with the package, imports, macros
 * and each class or interface with its members, without parsing executable code. Method bodies,
 * field initializers, initializer blocks and macro statements are only recorded as Body token
 * ranges, tagged with element and member indexes for later passes. getDeclaration runs a loop that
 * dispatches on each statement's first token and uses the state field to report a package that is
 * not first, an import after a macro or element, or a macro after an element. The static
 * getForAnonimClass and getForLocalClass reparse a nested class from a given location into an
 * existing Declaration, collect its errors separately and hand them back on exit.
 */
package drarodex.proc.formation;

import drarodex.struct.internal.Body;
import drarodex.struct.internal.Declaration;
import drarodex.struct.internal.DeclaredElement;
import drarodex.struct.internal.DeclaredMember;
import drarodex.struct.internal.DeclaredParameter;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.token.Token;
import drarodex.struct.token.TokenLocation;

public class FirstPass extends SyntacticalAnalize {

/**
 * Receives every element, member, import and Body found; the three-argument constructor lets a
 * caller supply one that is already filled.
 */
private Declaration declaration;
/**
 * Last top-level statement kind seen, one of the STATE_ constants; getDeclaration resets it, and
 * it is set even when the statement had errors.
 */
private int state;
private static final int STATE_UNDEFINED = 0,
STATE_AFTER_PACKAGE = 1,
STATE_AFTER_IMPORT = 2,
STATE_AFTER_MACRO = 3,
STATE_AFTER_ELEMENT = 4;
/**
 * Callers leave the position one token before the first field name, so the single advance lands on
 * it; each loop pass consumes one declarator until ';' or the end of the stream.
 */
private void addFieldMember(DeclaredElement e, DeclaredMember m, int elementNumber)    throws ManyErrorException{
nextToken();
while(t.type!=TT_SEMICOLON && t.isNotEmpty()) addNewFieldMember(e, m, elementNumber);
}
/**
 * A member-level brace block is registered as a method-like member; an empty block is still
 * registered but yields no Body.
 */
private void addInitializator(DeclaredElement e, DeclaredMember m, int elementNumber)    throws ManyErrorException{
m.defineAsMethod();
Body b = getMethodBody();
int memberNumber =  e.addMember(m, false);
if(b!=null) {
b.elementIndex = elementNumber;
b.memberIndex = memberNumber;
declaration.addBody(b);
}
}
/**
 * After the modifiers it branches three ways: a nested class or interface is parsed with this
 * element's name as prefix, a name matching this class followed by '(' is a constructor, and
 * anything else goes to the typed member parser. Example: inside element "A.B", the token "B"
 * matches through endsWith(".B").
 */
private void addMember(DeclaredElement e, int elementNumber)    throws ManyErrorException{
DeclaredMember m = new DeclaredMember();
while(t.isModifier()) {
m.modifiers = t.getNewModifier(m.modifiers);
nextToken();
}
if(t.isEmpty()) outErrorB("addMember.unterminating");
else if(t.type==TT_CLASS || t.type==TT_INTERFACE) {
DeclaredElement e1 = new DeclaredElement(m.modifiers);
if(t.type==TT_CLASS) e1.defineAsClass();
// The modifiers just read belong to the nested element, which is registered as a separate element
// named with this element's name as prefix.
processElement(e1, e.name);
}
else if(e.isClass() && (e.name.equals(t.text) || e.name.endsWith("." + t.text))) {
TokenLocation location = t.location;
// Only a following '(' makes it a constructor; otherwise the name was used as a type, such as a
// field of the class's own type, so step back and parse a typed member.
if(getNextToken().type ==TT_INIT_ROUND_BRACKET ) {
// Constructors take the element's full name as their member name.
m.name = e.name;
addMemberMethodOrConstructor(e, m, elementNumber, location);
}
else {
backToken();
addMember(e, elementNumber, m);
}
}
else addMember(e, elementNumber, m);
}
/**
 * Expects the position on a type. A valid type, then a name, then '(' becomes a method; a name
 * followed by anything else starts a field list; '{' starts an initializer block. Errors skip to
 * the member's end so the next member can be read.
 */
private void addMember(DeclaredElement e, int elementNumber, DeclaredMember m)    throws ManyErrorException{
if(t.isDataType() && !declaration.isWrongType(t.text)) {
m.type = getDataTypeString(t.text, true);
if(m.type.length()==0) {
outError("dia.member.wrongType", t);
omitToAnyMemberEnd();
}
else {
// The type is resolved to its full name through the declaration.
m.type = declaration.getFullTypeName(m.type);
if(t.isJavaToken()) {
outError("dia.member.wrongDeclaration", t);
omitToAnyMemberEnd();
}
else {
TokenLocation location = t.location;
m.name = t.text;
if(getNextToken().type ==TT_INIT_ROUND_BRACKET ) addMemberMethodOrConstructor(e, m, elementNumber, location);
else {
// Two steps back from the token after the name reach the token before the name, where
// addFieldMember expects to start.
backToken();
backToken();
addFieldMember(e, m, elementNumber);
}
}
}
}
else if(t.type==TT_INIT_BRACE) addInitializator(e, m, elementNumber);
else {
outError("dia.member.wrongType", t);
// For an abstract member this stops at ';'; otherwise it skips to the next '{' and over its whole
// block.
omitToMemberEnd(m.isAbstract());
}
}
/**
 * Starts on '('. After the parameters, abstract and interface methods must end with ';' and other
 * methods need a brace body. A negative index from e.addMember is reported as a duplicate, and no
 * Body is stored for it.
 */
private void addMemberMethodOrConstructor(DeclaredElement e, DeclaredMember m, int elementNumber, TokenLocation methodNameLocation)     throws ManyErrorException{
m.defineAsMethod();
defineParList(m);
if(!nextToken()) outErrorB("addMemberMethodOr.unterminating");
else if(m.isAbstract() || !e.isClass()) {
// A throws list is passed over up to the semicolon, or up to a body that is then reported.
if(t.type == TT_THROWS) while(t.type != TT_SEMICOLON && t.type != TT_INIT_BRACE && t.isNotEmpty()) nextToken();
if(t.type!=TT_SEMICOLON) {
outError("dia.method.wrongAbstractBody", t);
sed.verifyErrorOutput();
}
if( e.addMember(m) < 0) outError("dia.method.duplicated", methodNameLocation);
}
else {
// A throws clause is passed over unchecked up to the body.
if(t.type == TT_THROWS) omitToInitBrase();
if(t.type == TT_INIT_BRACE) {
Body b = getMethodBody();
int memberNumber =  e.addMember(m);
if(memberNumber < 0) outError("dia.method.duplicated", methodNameLocation);
else if(b!=null) {
b.elementIndex = elementNumber;
b.memberIndex = memberNumber;
declaration.addBody(b);
}
}
else {
outError("dia.method.wrongNonAbstractBody", t);
sed.verifyErrorOutput();
}
}
}
/**
 * One declarator: a name, an optional initializer starting at "=", then "," for another declarator
 * or ";" to end.
 */
private void addNewFieldMember(DeclaredElement e, DeclaredMember m, int elementNumber) throws ManyErrorException{
// Each declarator copies the template member under its own name, and its type is passed through
// getDataTypeString again at the name position; a null or empty result counts as a wrong type.
if(t.isNotJavaToken() && t.isNotEmpty()) {
TokenLocation location = t.location;
DeclaredMember mMember = new DeclaredMember(m, t.text);
mMember.type = getDataTypeString(mMember.type, false);
if(mMember.type==null || mMember.type.length()==0) {
outError("dia.member.wrongType", t);
omitToMemberEnd(true);
}
else {
int memberNumber = e.addMember(mMember);
if(memberNumber < 0) outError("dia.field.duplicated", location);
if(t.type == TT_OPERATOR_EQUAL) {
Body b = getFieldBody();
// A duplicated field still has its initializer skipped, but no Body is stored for it.
if(b!=null && memberNumber >= 0)  {
b.elementIndex = elementNumber;
b.memberIndex = memberNumber;
declaration.addBody(b);
}
}
// A ',' moves on to the next declarator; a ';' is left for addFieldMember's loop to stop on.
if(t.type == TT_COMMA) nextToken();
else if(t.type!=TT_SEMICOLON) {
outErrorB("dia.memberList.wrongSeparator");
nextToken();
omitToMemberEnd(true);
}
}
}
else {
outError("dia.memberList.wrongName", t);
omitToMemberEnd(true);
}
}
/**
 * Reads groups of modifiers, type and name, separated by ',', up to ')'. mustBeClose stays true
 * after any error, which ends the loop and triggers the skip to the matching ')'. Example: "(int
 * a, String b)" adds two parameters and ends on ')'.
 */
private void defineParList(DeclaredMember m)    throws ManyErrorException{
boolean mustBeClose = false;
if(!nextToken()) outErrorB("defineParList.unterminating");
else while(t.type!=TT_END_ROUND_BRACKET  && !mustBeClose) {
mustBeClose = true;
int modifiers = 0;
while(t.isModifier()) {
modifiers = t.getNewModifier(modifiers);
nextToken();
}
if(t.isDataType() && !declaration.isWrongType(t.text)) {
// After this call the position must be on the parameter name; the second call moves past it,
// leaving the position on ',' or ')'.
String type = getDataTypeString(declaration.getFullTypeName(t.text), true);
if(type==null || type.length()==0) outError("dia.member.wrongType", t);
else if(t.isNotJavaToken()) {
String name = t.text;
type  = getDataTypeString(type, false);
if(type.length()==0) outError("dia.member.wrongType", t);
else {
m.addPar(new DeclaredParameter(type, name, modifiers));
if(t.type == TT_COMMA) {
nextToken();
mustBeClose = false;
}
else if(t.type!=TT_END_ROUND_BRACKET ) outError("dia.method.par.wrongList", t);
else mustBeClose = false;
}
}
else outError("dia.method.par.wrongName", t);
}
else outError("dia.method.par.wrongType", t);
}
if(mustBeClose) omitToEndRoundBracket();
}
/**
 * The element is registered before its members are read so they get its index. Members are read
 * until the closing brace or the end.
 */
private void fillElement(DeclaredElement e)    throws ManyErrorException{
int elementNumber = declaration.addElement(e);
while(getNextToken().type != TT_END_BRACE && t.isNotEmpty()) addMember(e, elementNumber);
}
/**
 * Accepts one name that is an element of this declaration, a known class, or a known class after
 * resolution, in which case the full name is stored. Once a name token is read, one more advance
 * leaves the position on the token after it.
 */
private void fillExtends(DeclaredElement e)    throws ManyErrorException{
if(!nextToken()) outErrorB("fillExtends.unterminating");
else {
if(t.isNotSeparator() && t.isNotJavaWord())  {
String extendsName = t.text;
// extendsName is reassigned inside the condition only when the first two checks fail, so a name
// that matched directly is kept as written.
if(declaration.getElement(t.text, -1, -1) == null && !declaration.isClass(t.text)&& !declaration.isClass(extendsName = declaration.getFullTypeName(t.text))) outError("dia.extends.wrongName", t);
else e.extendsName = extendsName;
}
else outErrorB("dia.extends.emptyName");
if(!nextToken()) outErrorB("fillExtends.unterminating");
}
}
/**
 * Collects a comma-separated list up to '{'. Names are checked as in fillExtends but stored as
 * written. Bad tokens are reported and skipped one by one, and after a missing comma the next name
 * is still read.
 */
private void fillImplements(DeclaredElement e)    throws ManyErrorException{
if(!nextToken()) outErrorB("fillImplements.unterminating");
else {
while(t.isNotEmpty() && t.type != TT_INIT_BRACE)  {
if(!(t.isNotJavaWord() && t.isNotSeparator()))  {
outError("fillImplements.wrongList", t);
nextToken();
continue;
}
if(declaration.isClass(t.text) || declaration.isClass(declaration.getFullTypeName(t.text))) e.implementsList.add(t.text);
else outError("fillImplements.wrongName", t);
nextToken();
if(t.type == TT_COMMA) {
nextToken();
continue;
}
if(t.type != TT_INIT_BRACE) outError("fillImplements.noComma", t);
}
if(t.isEmpty()) outErrorB("fillImplements.unterminating");
}
}
/**
 * A fresh top-level parse starts from an empty Declaration.
 */
private FirstPass(SyntaxErrorOutput sed, TokenStream ts) {
this(sed, ts, new Declaration());
}
private FirstPass(SyntaxErrorOutput sed, TokenStream ts, Declaration d) {
super(sed, ts);
declaration = d;
}
protected final String getBundleName() {
return "drarodex.proc.formation.FirstPass";
}
/**
 * Loops until no token is left; state starts undefined, so only the first statement may be a
 * package.
 */
public Declaration getDeclaration()    throws ManyErrorException{
state = STATE_UNDEFINED;
while(nextToken()) {
switch(t.type) {
case TT_PACKAGE:
processPackage();
break;
case TT_IMPORT:
processImport();
break;
case TT_MACRO:
processMacro();
break;
default:
processMayBeElement();
}
}
return declaration;
}
public static Declaration getDeclaration(SyntaxErrorOutput sed, TokenStream ts)    throws ManyErrorException{
FirstPass fp = new FirstPass(sed, ts);
// The stream is initialized before the first token is read.
ts.init();
return fp.getDeclaration();
}
/**
 * Skips whole brace and round-bracket groups, so a "," or ";" inside them does not end the
 * initializer. location1 stays null when nothing came before the separator.
 */
private Body getFieldBody()    throws ManyErrorException{
// Starts on '='. Example: for "x = f(a, b), y;" the parentheses are skipped as one group, so the
// range runs from "f" to ")" and the scan stops on ','.
Body b = null;
TokenLocation location1 = null;
nextToken();
TokenLocation location = t.location;
while( t.type!=TT_SEMICOLON && t.type!=TT_COMMA && t.isNotEmpty() && t.type!=TT_END_BRACE) {
switch(t.type) {
case TT_INIT_BRACE:
omitToEndBrase();
break;
case TT_INIT_ROUND_BRACKET:
omitToEndRoundBracket();
break;
}
location1 = t.location;
nextToken();
}
// Stopping on '}' or at the end means the declarator's separator was missing.
if( t.isNotEmpty() && t.type!=TT_END_BRACE) {
if(location1 != null) b = new Body(location, location1);
else outError("dia.memberList.emptyBody" , location, true);
}
else {
outError("dia.memberList.wrongSeparator2", getBackToken(), true);
omitToMemberEnd(true);
}
return b;
}
/**
 * The first token must be the class's opening brace; fillElement reads members and stops on the
 * closing brace, whose location ends the returned range.
 */
private TokenLocation getForAnonimClass(DeclaredElement e)    throws ManyErrorException{
nextToken();
fillElement(e);
return t.location;
}
/**
 * The sub-parse has its own error output, and the finally block passes it to sed.verify even when
 * parsing throws; the element and its bodies go into d.
 */
public static Body getForAnonimClass(SyntaxErrorOutput sed,  TokenStream ts, Declaration d, TokenLocation begin, DeclaredElement e)     throws ManyErrorException{
SyntaxErrorOutput sed1 = new SyntaxErrorOutput(sed);
ts = new TokenStream(ts, begin);
FirstPass fp = new FirstPass(sed1, ts, d);
try
{
return  new Body(begin, fp.getForAnonimClass(e));
}
finally
{
sed.verify(sed1);

}
}
/**
 * The first token is the class or interface keyword, and elements becomes the prefix of the
 * element name.
 */
private TokenLocation getForLocalClass(DeclaredElement e, String elements)    throws ManyErrorException{
nextToken();
processElement(e, elements);
return t.location;
}
/**
 * Wrapped the same way as getForAnonimClass, but the range ends on the token where processElement
 * stops.
 */
public static Body getForLocalClass(SyntaxErrorOutput sed,  TokenStream ts, Declaration d, TokenLocation begin, DeclaredElement e, String elements)     throws ManyErrorException{
SyntaxErrorOutput sed1 = new SyntaxErrorOutput(sed);
ts = new TokenStream(ts, begin);
FirstPass fp = new FirstPass(sed1, ts, d);
try
{
return  new Body(begin, fp.getForLocalClass(e, elements));
}
finally
{
sed.verify(sed1);

}
}
/**
 * Returns null for an empty block. Otherwise the range runs from the first inner token to the last
 * one before the closing brace, and t ends on that closing brace.
 */
private Body getMethodBody() {
Body b = null;
if(getNextToken().type != TT_END_BRACE) {
TokenLocation location = t.location;
// Back to the opening brace, so that a nested brace as the first inner token is counted.
backToken();
omitToEndBrase();
// omitToEndBrase stops on '}', one step back gives the last inner token for the range end, and the
// following advance returns to '}'. Example: "{ a; }" gives the range "a" to ";".
backToken();
b = new Body(location, t.location);
nextToken();
}
return b;
}
/**
 * Used when the member's kind is unknown: stops at ';', or skips the whole block if a '{' comes
 * first.
 */
private void omitToAnyMemberEnd() {
int end = TT_SEMICOLON, begin = TT_INIT_BRACE;
while( t.type!=end && t.type!=begin && t.isNotEmpty() ) nextToken();
if(t.type == begin) omitToEndBrase();
}
/**
 * Depth starts at 1, so t must be at or just past an opening token. The empty token at the end
 * ends the loop by forcing the depth negative.
 */
private void omitToEndBrase() {
int deep = 1;
while(deep > 0) {
nextToken();
switch(t.type) {
case TT_EMPTY:
deep = -1;
break;
case TT_INIT_BRACE:
deep ++;
break;
case TT_END_BRACE:
deep--;
}
}
}
/**
 * Same depth counting as omitToEndBrase, for round brackets; ends on the matching ')' or at the
 * end.
 */
private void omitToEndRoundBracket() {
int deep = 1;
while(deep > 0  ) {
nextToken();
switch(t.type) {
case TT_EMPTY:
deep = -1;
break;
case TT_INIT_ROUND_BRACKET:
deep++;
break;
case TT_END_ROUND_BRACKET:
deep--;
}
}
}
/**
 * Stops on '{' or at the end, without consuming the brace.
 */
private void omitToInitBrase() {
while( t.type != TT_INIT_BRACE && t.isNotEmpty() ) nextToken();
}
/**
 * With true it stops at ";". With false it goes to the next opening brace and skips its whole
 * block.
 */
private void omitToMemberEnd(boolean wasSemicolon) {
int end = wasSemicolon? TT_SEMICOLON : TT_INIT_BRACE;
while( t.type!=end && t.isNotEmpty() ) nextToken();
if(t.isNotEmpty() && !wasSemicolon) omitToEndBrase();
}
/**
 * Reports at the previous token, for errors about what should have followed it.
 */
void outErrorB(String code)     throws ManyErrorException{
outError(code, getBackToken(), true);
}
/**
 * Consumes element modifiers until a Java keyword, reporting and skipping other words. A class or
 * interface keyword then leads to the full parse; anything else is reported and the following
 * block is skipped so the next top-level statement can be read.
 */
private void processElement()    throws ManyErrorException{
DeclaredElement element = new DeclaredElement();
boolean mustContinue = true;
while(mustContinue) {
if(t.isElementModifier()) element.modifiers = t.getNewModifier(element.modifiers);
else if(t.isJavaToken()) mustContinue = false;
else outError("dia.elementModificator.wronWord", t);
if(mustContinue) nextToken();
}
switch(t.type) {
case TT_CLASS:
// Falls through on purpose: class only marks the element as a class, and both then parse the same
// way.
element.defineAsClass();
// falls through
case TT_INTERFACE:
processElement(element, null);
break;
default:
if(t.isEmpty()) outErrorB("processElement.unterminating");
else {
outError("dia.wrongElementDeclaration", t);
if( t.type != TT_INIT_BRACE ) omitToInitBrase();
omitToEndBrase();
}
}
}
/**
 * Starts on the class or interface keyword. The error count before and after the header decides:
 * any header error skips the whole body instead of registering the element.
 */
private void processElement(DeclaredElement e, String elementNames)    throws ManyErrorException{
Token t1 = t;
int oldCountError = sed.getErrorNumber();
if(!nextToken()) outErrorB("processElement.unterminatingElement");
else {
// Nested names are joined with '.': inner "B" in "A" becomes "A.B".
e.name  = (elementNames==null? "" : elementNames + "." )+  t.text;
verifyName(e);
if(!nextToken()) outErrorB("processElement.unterminatingElement");
else {
if(t.type==TT_EXTENDS) fillExtends(e);
if(e.isClass() && t.type==TT_IMPLEMENTS) fillImplements(e);
if(t.type != TT_INIT_BRACE) {
outError("dia.element.wrongDeclaration", t1);
omitToInitBrase();
}
if(oldCountError == sed.getErrorNumber()) fillElement(e);
else omitToEndBrase();
}
}
}
/**
 * The path arrives as one token, followed either by '*' and ';' for a directory import or by ';'
 * for a single element.
 */
private void processImport()    throws ManyErrorException{
if(state==STATE_AFTER_MACRO || state==STATE_AFTER_ELEMENT) outError("processImport.wrongPlace", t);
else {
boolean mustAppSemicolon = false;
Token t1 = getNextToken(), t2 = getNextToken();
if(t1.isEmpty()) outErrorB("processImport.empty");
else {
// A "*" marks a directory import; the last character of t1's text is dropped before lookup.
if(t2.type == TT_OPERATOR_STAR) {
nextToken();
if(t.type != TT_SEMICOLON) mustAppSemicolon = true;
String name = t1.text.substring(0, t1.text.length()-1);
if(!declaration.addImportDirectory(name)) outError("processImport.noDirectory", t1);
}
else {
if(t2.type != TT_SEMICOLON) mustAppSemicolon = true;
if(!declaration.addImportElement(t1.text)) outError("processImport.noFile", t1);
}
if(mustAppSemicolon) outErrorB("dia.noSemicolon");
}
}
state = STATE_AFTER_IMPORT;
}
/**
 * The name token goes to SubstitutionReader through a DeclarationShell over the declaration; when
 * ';' follows, a Body from the macro token to ';' is stored.
 */
private void processMacro()    throws ManyErrorException{
if(state==STATE_AFTER_ELEMENT) outError("processMacro.wrongPlace", t);
else {
TokenLocation op = t.location;
Token t1 = getNextToken();
if(t1.isEmpty()) outErrorB("processMacro.empty");
else {
DeclarationShell ds = new DeclarationShell(declaration) ;
if(! SubstitutionReader.isRead(sed, ds, t.text)) outError("processMacro.wrongName", t);
nextToken();
if(t.type != TT_SEMICOLON) outErrorB("dia.noSemicolon");
else declaration.addBody(new Body(op, t.location));
}
}
state = STATE_AFTER_MACRO;
}
/**
 * Only element modifiers, class or interface can start an element; any other token is reported,
 * and the main loop moves on to the next token.
 */
private void processMayBeElement()    throws ManyErrorException{
if(t.isElementModifier() || t.type==TT_CLASS || t.type==TT_INTERFACE) {
state = STATE_AFTER_ELEMENT;
processElement();
}
else outError("dia.wrongWord", t);
}
/**
 * Accepted only as the first statement; the name token goes to setPackage and must be followed by
 * ';'.
 */
private void processPackage()    throws ManyErrorException{
if(state==STATE_UNDEFINED) {
Token t1 = getNextToken();
if(t1.isEmpty()) outErrorB("processPackage.noPath");
else {
if(!declaration.setPackage(t.text)) outError("processPackage.wrongName", t);
if(!nextToken() || t.type!=TT_SEMICOLON) outErrorB("dia.noSemicolon");
}
}
else outError("dia.package.wrongPlace", t);
state = STATE_AFTER_PACKAGE;
}
private void verifyName(DeclaredElement e)      throws ManyErrorException{
// Only top-level elements, whose names contain no '.', are checked; a public one must carry the
// file's name as given by getNameOnly.
if(e.isPublic() && (e.name.indexOf('.')) < 0 && !e.name.equals(sed.file.getNameOnly())) outError("dia.element.wrongPublicName", t);
}
}
