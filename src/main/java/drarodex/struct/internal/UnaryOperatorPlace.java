package drarodex.struct.internal;

import drarodex.struct.token.TokenLocation;

/** Данные об унарном операторе в выражении: код и его местоположение.
 */
public class UnaryOperatorPlace
{
  public int            code;
  public TokenLocation  location;

  public UnaryOperatorPlace (int code, TokenLocation location)
  { this.code   = code;
    this.location = location;
  }
}
