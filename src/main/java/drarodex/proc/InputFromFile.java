package drarodex.proc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import drarodex.struct.source.SourceText;
import drarodex.struct.source.StringTokenizer;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.TokenLocation;
import drarodex.struct.token.TokenTypeConstants;

/** Класс с методом ввода из файла в список струк лексем. */
public class InputFromFile implements TokenTypeConstants {
	/** Читает из файла и возвращает список строк текста. */
	public static SourceText input(String fileName) throws IOException{
		SourceText st=new SourceText();
		StringTokenizer stk=new StringTokenizer();
		BufferedReader br=
		 new BufferedReader(new FileReader(fileName));
		/* k, n - начало последней непрерывной цепочки комментариев. */
		int i=0, k=-1, n = 0;
		short t, tp = 0;
		String s1;
		while((s1=br.readLine())!=null){
			SourceTokenList stl=stk.nextString(s1);
			int n1=stl.getNumber();
			for(int j=0;j<n1;j++){
				t=stl.get(j).type;
				if(t==TT_COMMENT){
					if(tp!=TT_COMMENT){
						k=i; n=j;
					}
				}
				else k=-1;
				tp=t;
			}
			st.add(stl);
			i++;
		}
		br.close();
		// Only a comment still open at end of file records that position.
		if(stk.isUnclousingCommentNow()){
			st.unclousingComment = new TokenLocation(k, n);
		}
	return st;
	}
}
