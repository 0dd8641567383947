package drarodex;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.MessageFormat;

import drarodex.proc.InputFromFile;
import drarodex.proc.OutputToJavaFile;
import drarodex.proc.ReplacingTextFormation;
import drarodex.proc.debug.DebugConstants;
import drarodex.proc.debug.ReplacingTextOutput;
import drarodex.proc.debug.SourceTextOutput;
import drarodex.struct.SourceFile;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.replacing.ReplacingTextList;
import drarodex.struct.source.SourceText;

/**  ЛаИсер работает с указанным входным файлом в два прохода
 * по структуре лексем и формирует список слов для замены в них
 * или удаления (обработка подсистемы LocalDia).
 * Если k бит управления отладкой установлен, то производится вывод
 * результатов фазы (обработка подсистемы Debug).
 */

public class DraroDex implements DebugConstants {
	/** Параметр задания установки бит управления отладкой. */
	private static final String pDebug = "-debug";
	/** Параметр задания максимального количества ошибок. */
	private static final String pErrors = "-errors";
	/** Параметр задания команды компилятора. */
	private static final String pCompiler = "-compiler";
	/** Параметр задания выходного потока. */
	private static final String pOutput = "-output";
/** Выходной поток по умолчанию. */
private static final PrintStream defaultPrintStream = System.out; 

	/** Запустить компилятор по формату команды и вывести его ошибки. */
	static void compile(SyntaxErrorOutput dia,String comp, SourceFile sf, SourceText st)
	throws ManyErrorException {
		String name = sf.getNameOnly();
		// The file name without its extension fills {0} of the command format, so "javac {0}.java"
		// becomes "javac Foo.java".
		comp=MessageFormat.format(comp, new Object[]{name});
		String str=name+".";
		// This skips the name, the dot and "java:" (5 characters) to reach the line number. For
		// "Foo.java:12: ..." nstr is 4+5=9 and the text up to the next ':' is "12".
		int nstr=str.length()+5;
		String errMes1=dia.getMessage(getBundle(),"compiler1");
		String errMes2=dia.getMessage(getBundle(),"compiler2");
		try{
	 		Runtime runtime=Runtime.getRuntime();
			Process p=runtime.exec(comp);
			String s;
			BufferedReader br= new BufferedReader(new InputStreamReader(p.getErrorStream()));	
			while((s=br.readLine())!=null){
				if(s.startsWith(str)){
					// The two lines after a header are reported together with it; at the end of
					// the stream they may be null.
					String s1=br.readLine();
					String s2=br.readLine();
					String s3=null;
					String eMes=errMes1;
					int k3=s.indexOf(':',nstr);
					if(k3>0){
						Integer num=Integer.valueOf(s.substring(nstr,k3));
						// Compiler line numbers start at 1 and SourceText indices at 0. The
						// generated file has one line per source line, so the number maps straight
						// back to the source line.
						s3=st.getString(num.intValue()-1);
						eMes=errMes2;	
					}
					dia.outError(MessageFormat.format(eMes,
					 new Object[]{s,s1,s2,s3}));
				}
				else dia.outError(s);
			}
			// The messages are read before waiting, so a compiler that writes more than the pipe
			// holds does not block.
			br.close();
			p.waitFor();
			p.getInputStream().close();
			p.getOutputStream().close();
		}
		catch(InterruptedException e){
			System.out.println("InterruptedException"+e.getMessage());
		}
		catch(IOException e){
			System.out.println("IOException:"+e.getMessage());
		}
		// Compiler messages are not counted as translator errors. If outError throws on reaching
		// the limit, this reset is skipped.
		dia.setErrorNumber(0);
	}
	public static String getBundle(){
		return "drarodex.proc.DraroDex";
	}
	/** Получить сообщение по ключу и имени файла. */
	static String getFileMessage(SyntaxErrorOutput dia, String key,
	SourceFile sf) {
		return getMessage(dia,key,new Object[]{sf.getSourceFileName()});
	}
	/** Получить сообщение по ключу и аргументам. */
	static String getMessage(SyntaxErrorOutput dia, String key,Object[] par){
		return dia.getMessage(getBundle(),key,par);
	}
/** ЛаИсер. Параметры (как минимум): входной файл. */	
public static void main(String[] args){
	PrintStream out=defaultPrintStream;
	SyntaxErrorOutput dia=new SyntaxErrorOutput(out);
	String ext_compiler=null;
	int nm=args.length;
	boolean ok=true;
	if(nm<1)
		ok=false;
	int debugMode=0;
	int maxErr=20;
	String fileName=null;
	// The last argument is always the file name. Every option consumes the next argument as its
	// value, so an option in the second-to-last position takes the file name and leaves fileName
	// null. Example: "-debug 3 a.sj".
	for(int i=0;i<nm;i++){
		if(i==nm-1) fileName=args[i];
		else if(args[i].equals(pCompiler))
			ext_compiler=args[++i];
		else if(args[i].equals(pErrors)){
			maxErr=Integer.parseInt(args[++i]);
		}
		else if(args[i].equals(pDebug)){
			debugMode=Integer.parseInt(args[++i]);
		}
		else if(args[i].equals(pOutput)) {
			String s=args[++i];
			// Any value other than "err" keeps the default stream.
			if(s.equals("err")) out=System.err;
		}
		else
			try{
				// An unknown option is reported but parsing continues; the reported error then
				// blocks processing below.
				dia.outError(getMessage(dia,"dia.wrongPar",
				new Object[]{new Integer(i+1),args[i]}));
			}
			catch(ManyErrorException ee){
			}
	}
	// Both streams are redirected so all output, including compiler messages, goes to the chosen
	// stream.
	System.setErr(out);
	System.setOut(out);
	if(ok&&dia.getErrorNumber()<=0&&fileName!=null){
		// A new dia writes to the redirected stream; the first one was bound to System.out.
		if(out!=defaultPrintStream) dia=new SyntaxErrorOutput(out);  
		int n=process(fileName,debugMode,maxErr,ext_compiler,out);
		if(n!=0) dia.outNotification(getMessage(dia,"dia.ManyError",new Object[]{new Integer(n)}));
	}
	else dia.outNotification(getMessage(dia,"dia.parameters",null));
} //main

/** Обработать файл и вернуть количество ошибок. */
public static int process(String fileName,int debugMode,int maxErr,
String ext_compiler,PrintStream out){
	// The exception at the error limit is absorbed here, so the caller gets the count reached so
	// far.
	SyntaxErrorOutput dia=new SyntaxErrorOutput(out);
	dia.setMaxErrorNumber(maxErr);
	try{
		process(dia,fileName,debugMode,ext_compiler);
	}
	catch(ManyErrorException ee){
	}
	return dia.getErrorNumber();
}

/** Обработать файл с заданными параметрами отладки. */
public static void process(SyntaxErrorOutput dia,String fileName,int debugMode)
throws ManyErrorException {
	process(dia,fileName,debugMode,null);
}

/** Обработать файл с заданными параметрами отладки. */
public static void process(SyntaxErrorOutput dia,String fileName,int debugMode,
String ext_compiler) throws ManyErrorException {
	// The collected errors are checked after each phase before the next phase uses its result; a
	// failed read leaves st null.
	SourceFile sf=new SourceFile(fileName);
	if(!sf.isCorrect())
		dia.outError(getFileMessage(dia,"err.WrongFileExtension",sf));
	dia.verifyErrorOutput();
	SourceText st=null;
	try{
		st=InputFromFile.input(sf.getSourceFileName());
	}
	catch(FileNotFoundException f){
		dia.outError(getFileMessage(dia,"err.FileNotFound",sf));
	}
	catch(IOException f){
		dia.outError(getFileMessage(dia,"err.ReadFile",sf));
	}
	dia.verifyErrorOutput();
	// Debug bit DM_SOURCE_TEXT prints the source text and DM_SUBSTITUTION the replacement list;
	// DM_DECLARATION and DM_LITERALLED_SOURCE_TEXT are handled in form.
	if((debugMode&DM_SOURCE_TEXT)!=0) SourceTextOutput.output(sf,st);
	dia.set(sf,st);
	ReplacingTextList rtl=ReplacingTextFormation.form(dia,st,debugMode);
	dia.verifyErrorOutput();
	if((debugMode&DM_SUBSTITUTION)!=0) ReplacingTextOutput.output(sf,rtl);
	String fileName1=sf.getNewFileName(".java");
	try{
		OutputToJavaFile.out(st,rtl,fileName1);
	}
	catch(IOException f){
		dia.outError(getMessage(dia,"err.WriteFile",
		 new Object[]{fileName1}));
	}
	dia.verifyErrorOutput();
	if(ext_compiler!=null){
		compile(dia,ext_compiler,sf,st);
		dia.verifyErrorOutput();
	}

}

}
