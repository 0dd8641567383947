/*
 * Checks files listed one per line in a list file (AllTestChecking.list or the single argument),
 * each expected to process without errors. Lines starting with // are echoed and skipped, the
 * first failing file stops the loop, and "Ok" prints only if every checked file passed.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import drarodex.DraroDex;
import drarodex.proc.debug.DebugConstants;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;

public class AllTestChecking implements DebugConstants {
	public static void main(String s[]){
		String fileList = "AllTestChecking.list";
		if(s.length==1) fileList=s[0];
		FileReader fr;
		BufferedReader br;
		boolean b= true;
		try{
			fr=new FileReader(fileList);
			br=new BufferedReader(fr);
			String s1=null;
			while(b&&(s1=br.readLine())!=null){
				String ss=s1.trim();
				System.out.println("   "+ss);
				if(ss.startsWith("//")) ;/*ПУСТО*/
				else b=verify(s1);
			}
			br.close();
		}
		catch(IOException e){
			System.out.println("Open List File Error ("+fileList);
		}
		if(b) System.out.println("Ok ");
	}
	static boolean verify(String fileName){
		boolean ok=false;
		SyntaxErrorOutput dia=new SyntaxErrorOutput(System.out);
		int maxErr=10;
		int debugMode=0;
		try{
			dia.setMaxErrorNumber(maxErr);
			DraroDex.process(dia, fileName, debugMode);
			// Hitting the 10-error limit throws ManyErrorException, which is caught below and
			// leaves ok false.
			if(dia.getErrorNumber()==0){
				ok=true;
				int i=fileName.indexOf('.');
				// The generated file shares the name up to the first dot: "a.b" yields "a.java",
				// which is removed after a successful check.
				String ss=fileName.substring(0,i)+".java";
				File f=new File(ss);
				f.delete();
			}
		}
		catch(ManyErrorException ee){
		}
		return ok;
	}
}
