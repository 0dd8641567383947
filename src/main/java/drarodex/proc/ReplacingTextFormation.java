package drarodex.proc;

import drarodex.proc.debug.DebugConstants;
import drarodex.proc.debug.DeclarationOutput;
import drarodex.proc.debug.SourceTextOutput;
import drarodex.proc.formation.FirstPass;
import drarodex.proc.formation.NumericalLiteralSelection;
import drarodex.proc.formation.SecondPass;
import drarodex.proc.formation.SimplestAnalysisOfSyntax;
import drarodex.struct.internal.Declaration;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.replacing.ReplacingTextList;
import drarodex.struct.source.SourceText;

/** Формирует список слов для замены в них или удаления. Если k бит управления
 * отладкой установлен, то производится вывод результатов фазы.
 */
public class ReplacingTextFormation implements DebugConstants {
	/**
	 * The phase order matters: FirstPass collects the declarations that SecondPass uses, and
	 * numeric literals are marked before SecondPass. Errors are checked after each phase except
	 * the last, whose check is done by the caller.
	 */
	public static ReplacingTextList form(SyntaxErrorOutput dia, SourceText st,int debugMode)
	throws ManyErrorException{
		// This stream is separate from the one OutputToJavaFile builds over the same text.
		TokenStream tstrm = new TokenStream(st,5);
		SimplestAnalysisOfSyntax.verify(dia,tstrm);
		dia.verifyErrorOutput();
		Declaration d=FirstPass.getDeclaration(dia,tstrm);
		dia.verifyErrorOutput();
		if((debugMode&DM_DECLARATION)!=0) DeclarationOutput.output(dia.file,d);
		NumericalLiteralSelection.select(dia,tstrm);
		dia.verifyErrorOutput();
		if((debugMode&DM_LITERALLED_SOURCE_TEXT)!=0) SourceTextOutput.outputWithLiteral(dia.file,st);
		ReplacingTextList rtl=SecondPass.getReplacingTextList(dia,tstrm,d);
		// DM_DECLARATION prints the declarations both before and after SecondPass, so any changes it
		// makes show up.
		if((debugMode&DM_DECLARATION)!=0) DeclarationOutput.output(dia.file,d);
	return rtl;
	}
}
