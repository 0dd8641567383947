package drarodex.proc.formation;

import drarodex.struct.internal.stream.TokenStream;
import drarodex.struct.localdia.ManyErrorException;
import drarodex.struct.localdia.SyntaxErrorOutput;
import drarodex.struct.token.Token;
import drarodex.struct.token.TokenLocation;

/**
 * Класс упрощенного синтаксического анализатора (работает с лексемами)
 */

public class SimplestAnalysisOfSyntax extends SyntacticalAnalize
{
  /**
   * Возвращает шаблон имени файла из которого берутся сообщения об ошибках
   * анализатора
   * 
   * @return шаблон имени файла из которого берутся сообщения об ошибках ана-
   *         лизатора
   */

  protected final String getBundleName()
  {
    return "drarodex.proc.formation.SimplestAnalysisOfSyntax";
  }

  /**
   * Index into wrongFirst of the previous token when it can start a forbidden pair, otherwise -1.
   * It is reset to -1 at the start of each verify run.
   */
  private int oldIndex;
  /** Массив запрещенных первых лексем в пределах списка недопустимых пар */
  private final static int[] wrongFirst =
    { TT_COMMA, TT_SEMICOLON, TT_INIT_ROUND_BRACKET, TT_END_ROUND_BRACKET, TT_INIT_BRACE,
      TT_END_BRACE };
  /**
   * Массив запрещенных вторых лексем в парах, индекс списка соответствует
   * индексу первой лексемы пары в массиве wrongFirst
   */
  private static final int[][] wrongSecond =
    { wrongFirst, { TT_COMMA, TT_INIT_ROUND_BRACKET, TT_END_ROUND_BRACKET },
        { TT_COMMA, TT_SEMICOLON, TT_INIT_BRACE, TT_END_BRACE },
        { TT_INIT_ROUND_BRACKET }, { TT_COMMA, TT_INIT_ROUND_BRACKET, TT_END_ROUND_BRACKET },
        { TT_INIT_ROUND_BRACKET }, };

  /**
   * Проверка на неправильное сочетание лексем
   */
  private boolean isWrongCombination(Token token)
  {
    boolean wrong = false; // Не плохое сочетание
    short type = token.type;
    // Если предыдущая лексема начинает запрещенную пару
    if (oldIndex >= 0)
    {
      int[] wrongs = wrongSecond[oldIndex];
      for (int i = 0; i < wrongs.length && !wrong; i++)
        if (type == wrongs[i]) wrong = true;
    }
    // Reset before looking at the current token, so a pair is only ever checked across two
    // adjacent tokens.
    oldIndex = -1;
    // Если текущее слово разделитель, то определяем, по какому списку
    // пересматриваем
    if (token.isSeparator())
    {
      // The first match wins, so a duplicate entry in wrongFirst would leave its later row
      // unreachable.
      for (int i = 0; i < wrongFirst.length && oldIndex == -1; i++)
        if (type == wrongFirst[i]) oldIndex = i;
    }
    return wrong;
  }

  /**
   * Чтение очередной лексемы со всеми сопутствующими проверками
   */
  protected boolean nextTokenWithAnalize() throws ManyErrorException
  {
    boolean nextToken = nextToken();
    if (nextToken)
    {
      // Every token read anywhere in the analysis passes through here, so the pair check also
      // spans tokens inside nested brackets.
      if (isWrongCombination(t)) outError("dia.IncorrectCombination", t);
      // Обработка некорректных лексем
      if (t.type == TT_LITERAL_STRING && t.text.length() < 2)
        outError("dia.WrongStringLiteral", t);
      if (t.type == TT_LITERAL_CHAR && t.text.length() < 2)
        outError("dia.WrongCharLiteral", t);
    }
    return nextToken;
  }

  /**
   * Обработка и проверка блока (фигурные скобки)
   */
  private void processInitBrase() throws ManyErrorException
  {
    // Copy of the opening token, so the unclosed-block error points at where the block began
    // rather than at the end of input.
    Token token = new Token(t);
    // Each nested opening brace recurses. The loop ends at a closing brace or at the end of the
    // stream.
    while (nextTokenWithAnalize() && t.type != TT_END_BRACE)
      switch (t.type)
      {/* @formatter:off*/
        case TT_INIT_BRACE  : processInitBrase();               break;
      }/* @formatter:on*/
    if (t.type != TT_END_BRACE) outError("dia.NoEndBrace", token);
  }
  
  /**
   * Обработка и проверка скобок (круглые скобки)
   */
  private void processInitRoundBracket() throws ManyErrorException
  {
    boolean nextTokenWithAnalize = nextTokenWithAnalize();
    while (nextTokenWithAnalize)
    {
      switch (t.type)
      {/* @formatter:off*/
        case TT_INIT_BRACE        : processInitBrase();        break;
        case TT_END_BRACE        : 
          outError("dia.NotMatchingParentheses",  t);
          // отодвигаем назад токен
          ts.back();
          t = ts.getCurrentToken();
          nextTokenWithAnalize =  false;                       break; // скобка закрылась не вовремя - ошибка
        case TT_INIT_ROUND_BRACKET    : processInitRoundBracket(); break;
        case TT_END_ROUND_BRACKET    : nextTokenWithAnalize =  false; break; // выходим
      }/* @formatter:on*/
      // Read further only while still inside. After a closing bracket or the step back, the
      // current token must stay as it is.
      if(nextTokenWithAnalize) nextTokenWithAnalize = nextTokenWithAnalize();
    }
  }

  /**
   * Проверка парности фигурных скобок и закрытия комментария после всего текста
   */
  private void verify() throws ManyErrorException
  {
    oldIndex = -1;
    while (nextTokenWithAnalize())
      switch (t.type)
      {/* @formatter:off*/
        case TT_INIT_BRACE  : processInitBrase();                break;/*{*/
        case TT_END_BRACE  : outError("dia.NoInitBrace", t);    break;/*}*/
      }/* @formatter:on*/

    // Проверяем комментарии на закрытость
    TokenLocation initCommentLocation = ts.getInitCommentLocation();
    // A non-null location means a comment was opened and not closed before the end of the text.
    if (initCommentLocation != null) outError("dia.WrongComment", initCommentLocation);
  }

  /**
   * Конструктор - создает синтаксический анализатор
   */
  private SimplestAnalysisOfSyntax(SyntaxErrorOutput output, TokenStream ts)
  {
    super(output, ts);
  }

  /**
   * Статический метод, проверяющий наличие парных скобок
   * 
   * @param ts
   *          Поток входных слов
   */
  public static void verify(SyntaxErrorOutput output, TokenStream ts) throws ManyErrorException
  {
    SimplestAnalysisOfSyntax syntax = new SimplestAnalysisOfSyntax(output, ts);
    // The stream is rewound first, so the check always scans from the beginning.
    ts.init();
    syntax.verify();
  }
}
