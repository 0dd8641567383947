/*
 * Plain holder of three integers, the operator's type, code and priority; nothing here checks or
 * orders them.
 */
package drarodex.struct.internal;

/** Описание оператора выражения: код, приоритет, тип.
 */
public class OperatorDescription
{
  public int  type;
  public int  code;
  public int  priority;

  public OperatorDescription (int type, int code, int priority)
  { this.type     = type;
    this.code     = code;
    this.priority = priority;
  }
}
