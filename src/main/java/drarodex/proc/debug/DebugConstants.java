/*
 * Bit flags for debug output modes; each nonzero value is a distinct power of two, so modes
 * combine with bitwise OR.
 */
package drarodex.proc.debug;

public interface DebugConstants {
  final public static int DM_EMPTY = 0;
  final public static int DM_SOURCE_TEXT = 1;
  final public static int DM_SUBSTITUTION = 2;
  final public static int DM_DECLARATION = 4;
  final public static int DM_LITERALLED_SOURCE_TEXT = 8;
}
