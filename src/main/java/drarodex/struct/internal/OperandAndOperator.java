/*
 * Extends Operand with the code and location of the operator that follows the operand. The shorter
 * constructors leave the code at 0 and the location null.
 */
package drarodex.struct.internal;

import drarodex.struct.token.Token;
import drarodex.struct.token.TokenLocation;

/** Данные о местоположении операнда выражения, его типе и
 * следующем за ним операторе (код, местоположение).
 */
public class OperandAndOperator extends Operand
{
  public int            code;
  public TokenLocation  operatorPlace;

  public OperandAndOperator (Operand operand)
  { this (operand, 0, null);
  }    

  public OperandAndOperator (Operand operand, int code)
  { this (operand, code, null);
  }    

  public OperandAndOperator (Operand operand, int code, TokenLocation operatorPlace)
  { super (operand);
    this.code = code;
    this.operatorPlace = operatorPlace;
  }

  /**
   * Takes the code from the token's type field and the place from its location.
   */
  public OperandAndOperator (Operand operand, Token operator)
  { this (operand, operator.type, operator.location);
  }

  /**
   * Appends "(code, place)" to Operand's form, for example "<int, a, b>(5, null)".
   */
  public String toString ()
  { return super.toString () + "(" + code + ", " + operatorPlace + ")";
  }
}
