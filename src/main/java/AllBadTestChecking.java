/*
 * Checks files listed one per line in a list file (AllBadTestChecking.list or the single
 * argument), each expected to yield a known error count. Lines starting with // are echoed but
 * skipped; the first mismatch stops the loop, and "Ok" prints only if none failed.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import drarodex.DraroDex;
import drarodex.proc.debug.DebugConstants;

public class AllBadTestChecking implements DebugConstants {
	public static void main(String[] args) {
		System.setErr(System.out);
		String fileList = "AllBadTestChecking.list";
		if(args.length==1) fileList=args[0];
		FileReader fr;
		BufferedReader br;
		boolean b= true;
		try{
			fr=new FileReader(fileList);
			br=new BufferedReader(fr);
			String s=null;
			while(b&&(s=br.readLine())!=null){
				String ss=s.trim();
				System.out.println("   "+ss);
				if(ss.startsWith("//")) ;/* пусто */
				else b=verify(s);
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
		int k=fileName.indexOf("__");
		int l=fileName.indexOf('.');
		if(k>0 && l>0){
			// The expected count lies between "__" and the first dot: for "t__3.x", substring(3,4)
			// gives 3, so process may report up to 13 errors and passes only on exactly 3.
			Integer i=Integer.valueOf(fileName.substring(k+2,l));
			int a=DraroDex.process(fileName, 0, i.intValue()+10, null, eps);
			if(i.intValue()==a)	ok=true;
			else System.out.println("*** file="+fileName+" (must "+i+")  exist "+a);
		}  return ok;
	}
	static final EmptyPrintStream eps=new EmptyPrintStream();
}
