/*
 * Pairs a string with a value narrowed to short.
 */
package drarodex.struct;

/** Значение связанной пары строка-short.
 */
public class StringWithShort
{
  public String text;
  public short  value;

  public StringWithShort (String Text, int Value)
  {
    text  = Text;
    // The cast keeps the low 16 bits, so 70000 becomes 4464.
    value = (short) Value;
  }
}
