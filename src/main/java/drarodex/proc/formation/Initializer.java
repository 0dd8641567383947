/*
 * Checks a variable initializer lying between two token locations: a brace list is read item by
 * item against the array's element type, and any other expression is evaluated and checked against
 * the target type. process runs this on its own sub-stream with a separate error output, passes
 * that output to sed.verify in a finally block, and returns the range covered.
 */
package drarodex.proc.formation;

import drarodex.struct.internal.Body;
import drarodex.struct.internal.Operand;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.replacing.ReplacingTextList;
import drarodex.struct.token.TokenLocation;

public class Initializer extends ExpressionProcessor  {
protected Initializer(SyntaxErrorOutput sed, TokenStream ts, DeclarationShell ds, ReplacingTextList rtl) {
super(sed, ts, ds, rtl);
}
protected final String getBundleName() {
return "drarodex.proc.formation.Initializer";
}
public static Body process(SyntaxErrorOutput sed, TokenStream ts, DeclarationShell ds, ReplacingTextList rtl, TokenLocation old, TokenLocation last,  String toType) throws ManyErrorException, WrongOperandException {
SyntaxErrorOutput sed1 = new SyntaxErrorOutput(sed);
TokenStream ts1 = new TokenStream(ts, old, last);
Initializer ei = new Initializer(sed1, ts1, ds, rtl);
try
{
return ei.processExpression(old, last, toType);
}
finally
{
sed.verify(sed1);

}
}
/**
 * The first advance only tests for a brace; set(old, last) is called again before an ordinary
 * expression is read. Returns null only when the range holds no token.
 */
Body processExpression(TokenLocation old, TokenLocation last, String toType) throws ManyErrorException, WrongOperandException {
Body b = null;
set(old, last);
if(nextToken()) {
if(t.type==TT_INIT_BRACE) {
processList(toType, last);
b = new Body(old, t.location);
}
else {
set(old, last);
Operand o = processExpression();
verifyType(toType, o);
b = new Body(o.first, o.last);
}
}
else outError2("processExpression.empty", old);
return b;
}
/**
 * Only a type ending in "[]" accepts a brace list. Each item is checked against the type with one
 * "[]" removed, so "int[][]" items are read as "int[]" and nested lists recurse through
 * processExpression.
 */
void processList(String toType, TokenLocation last) throws ManyErrorException, WrongOperandException {
if(toType.endsWith("[]")) {
String itemType = toType.substring(0, toType.length()- 2);
nextToken();
while(t.type != TT_END_BRACE) {
set(processExpression(t.location, last, itemType).last);
nextToken();
if(getNextToken().type == TT_COMMA) nextToken();
}
}
else outError2("processList.wrongToType", t, new Object[]{toType});
}
void verifyType(String toType, Operand o) throws ManyErrorException {
// An error is reported only when a conversion is needed and isConverted does not provide it.
if(ds.isConvertorNeeded(o.type, toType) && !isConverted(o, toType)) outError("verifyType.noConvertor", o.first, new Object[]{o.type, toType});
}

}
