package drarodex.proc.formation;

import drarodex.struct.List;
import drarodex.struct.internal.Operand;
import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.replacing.ReplacingText;
import drarodex.struct.replacing.ReplacingTextList;
import drarodex.struct.source.SourceText;
import drarodex.struct.token.SourceToken;
import drarodex.struct.token.SourceTokenList;
import drarodex.struct.token.TokenLocation;

/**
 * Builds the text of a token range from the source, putting replacement words in place of the
 * tokens they cover.
 */
public class StringFormer
{
  SourceText sourceText;
  TokenLocation first, last, current, start;

  StringFormer(SourceText sourceText, TokenLocation first, TokenLocation last)
  { 
    this.sourceText = sourceText;
    this.first = first;
    this.last = last;
    current = null;
    start = new TokenLocation(first);
  }

  void copy(TokenLocation source, TokenLocation target)
  {
    target.stringIndex = source.stringIndex;
    target.tokenIndex = source.tokenIndex;
  }

  ReplacingText getReplacingText(ReplacingTextList list)
  {
    ReplacingText result = null;
    int number = list.getNumber();
    for (int i = 0; i < number && result == null; i++)
    {
      ReplacingText replacingText = list.get(i);
      // The first matching replacement wins. Both ends of its span count as inside.
      if (replacingText.first.isLE(current) &&
        current.isLE(replacingText.last)) result = replacingText;
    }
    return result;
  }

  /**
   * Определяет, включено ли второе заменяемое слово в первое
   * @param main проверяемое слово
   * @param sub слово-кандидат
   * @return слово <code>sub</code> включено в слово <code>main</code>
   */
  public static boolean isInclude(ReplacingText main, ReplacingText sub)
  { return isInclude(main, sub.first) && isInclude(main, sub.last); }
 
  /**
   * Определяет, включена ли данная позиция в слово
   * @param main проверяемое слово
   * @param tokenLocation данная позиция 
   * @return находится ли позиция <code>tokenLocation</code> в слове
   */
  public static boolean isInclude(ReplacingText main, TokenLocation tokenLocation)
  { return main.first.isLE(tokenLocation) && //
  tokenLocation.isLE(main.last); }
  
  /**
   * Отбор слов замещения, пересекающихся с указанным диапазоном
   */
  ReplacingTextList getRestricted(ReplacingTextList list,
    TokenLocation first, TokenLocation last)
  {
    ReplacingTextList result = new ReplacingTextList();
    if (list != null)
    {
      int number = list.getNumber();
      for (int i = 0; i < number; i++)
      {
        ReplacingText replacingText = list.get(i);
        // Keeps every replacement that overlaps the range even partly, bounds inclusive. For
        // example, one spanning tokens 3..7 is kept for the range 5..9.
        if (!replacingText.last.isLT(first) && !last.isLT(replacingText.first))
          result.add(replacingText);
      }
    }
    return result;
  }

  public static Operand getString(TokenStream ts,
    ReplacingTextList list, TokenLocation first, TokenLocation last)
  {
    StringFormer stringFormer = new StringFormer(ts.getSourceText(), first, last);
    return stringFormer.getString(list);
  }

  /**
   * Возвращает требуемый участок исходного текста
   * 
   * @param first
   *          Позиция первого слова требуемого участка
   * @param last
   *          Позиция последнего слова требуемого участка
   * @return Строка, получаемая из исходного текста
   */
  public static Operand getString(TokenStream ts, TokenLocation first, TokenLocation last)
  {
    return getString(ts, null, first, last);
  }

  Operand getString(ReplacingTextList list)
  {
    // Оставляем только слова замещения, попадающие в участок
    ReplacingTextList restricted = getRestricted(list, first, last);

    StringBuffer stringBuffer = new StringBuffer();
    while (isNextTokenLocationDefined())
    {
      ReplacingText replacingText = getReplacingText(restricted);

      // Добавляем очередное слово
      if (replacingText == null)
      {
        // Или слово в исходном тексте
        SourceToken token = sourceText.get(current.stringIndex).get(current.tokenIndex);
        // A null token adds nothing to the text.
        if (token != null) stringBuffer.append(token.text);
      }
      else
      // Или добавляем слово замещения
      {
        stringBuffer.append(replacingText.text);
        // Jumping to the replacement's last position makes the next advance continue after it, so
        // the covered tokens appear once, as replacingText.text.
        copy(replacingText.last, current); // перемещаем текущую позицию в конец слова замещения
        // Сдвигаем начало участка к началу слова замещения
        if (replacingText.first.isLT(start)) copy(replacingText.first, start);
      } // конец обработки слова замещения
    } // конец цикла просмотра всех слов

    // When a replacement ends beyond last, the returned span ends beyond last too.
    return new Operand(start, current, stringBuffer.toString());
  }

  public static Operand getStringWithOffset(TokenStream ts,
    ReplacingTextList list, TokenLocation first, TokenLocation last)
  {
    Operand result = getString(ts, list, first, last);
    // A range starting at token 0 of its line gets no leading spaces.
    if (first.tokenIndex <= 0) return result;
    // Формируем смещение на пробелы текста перед участком
    SourceTokenList sourceTokenList = ts.getSourceText().get(first.stringIndex);
    StringBuffer stringBuffer = new StringBuffer();
    int offset = 0;
    // The offset is the summed text length of the tokens before first on its line. For example,
    // tokens "int" and " " give 4 spaces.
    for (int i = 0; i < first.tokenIndex; i++)
    {
      SourceToken token = sourceTokenList.get(i);
      if (token != null) offset += token.text.length();
    }
    for (; offset > 0; offset--)
      stringBuffer.append(" ");
    // Добавляем смещение
    stringBuffer.append(result.type);
    result.type = stringBuffer.toString();
    return result;
  }

  /**
   * Определяет позицию следующего слова в пределах просматриваемого участка
   * @return определена ли позиция следующего слова
   */
  boolean isNextTokenLocationDefined()
  {
    boolean defined = true;
    // The first call positions at first without advancing.
    if (current == null) current = new TokenLocation(first);
    else
    {
      List sourceTokenList = sourceText.get(current.stringIndex);
      if (current.tokenIndex < sourceTokenList.getNumber() - 1)
        current.tokenIndex++;
      else
        if (current.stringIndex < sourceText.getNumber() - 1)
        {
          current.stringIndex++;
          current.tokenIndex = 0;
        }
        else defined = false;
    }
    // Stops once past last. If last precedes first, no token is taken and the text is empty.
    if (defined && last.isLT(current)) defined = false;
    return defined;
  }
}
