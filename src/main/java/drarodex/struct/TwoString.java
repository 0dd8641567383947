package drarodex.struct;

/** Двухкомпонентная запись с двумя полями типа String.
 */
public class TwoString
{
  public String text1;
  public String text2;

  public TwoString (String Text1, String Text2)
  { text1 = Text1;
    text2 = Text2;
  }
}
