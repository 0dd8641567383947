/*
 * Writes the processed source to a file, emitting exactly one output line per source line, so line
 * numbers stay aligned. For each line, the token range from its start to the next line's start
 * goes through StringFormer with the replacement list. The end location it reports (l2) moves the
 * next line's start forward when that text already consumed it.
 */
package drarodex.proc;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import drarodex.proc.formation.StringFormer;
import drarodex.struct.internal.Operand;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.replacing.ReplacingTextList;
import drarodex.struct.source.SourceText;
import drarodex.struct.token.TokenLocation;

/** Класс, содержащий метод вывода в выходной .java файл. */
public class OutputToJavaFile{
	public static void out(SourceText st, ReplacingTextList rtl, String fileName) throws IOException{
		BufferedWriter bw=new BufferedWriter(new FileWriter(fileName));
		int n=st.getNumber();
		Operand op = null;
		TokenStream tstrm = new TokenStream(st,5);
		TokenLocation l0=new TokenLocation(-1,0);
		TokenLocation l1=new TokenLocation(-1,-1);
		TokenLocation l2=new TokenLocation(-1,-1);
		for(int i=0;i<n;i++){
			l0.stringIndex=(short)i;
			l0.tokenIndex=0;
			l1.stringIndex=(short)(i+1);
			/* Коррекция l0 т.к. его значение определяется незакрытым комментарием
			   с предыдущей строки. */
			if(l0.isLT(l2)){
				// A copy is needed because l0's fields are overwritten on each iteration, which
				// would otherwise alter l2, the previous op.last.
				l0=new TokenLocation(l2);
			}
			if(l0.isLT(l1)){
				op =
					StringFormer.getStringWithOffset(tstrm,rtl,l0,l1);
				l2=op.last;
				write(bw,op.type);
			}
			else{
				// An empty range still writes a blank line to keep the line count equal to the
				// source.
				write(bw,"");
			}
		}
		bw.close();
	}
	public static void write(BufferedWriter bw,String s) throws IOException {
		bw.write(s);bw.newLine();
	}
} /*OutputToJavaFile*/
