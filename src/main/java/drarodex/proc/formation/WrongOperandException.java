/*
 * Carries no data; thrown to abandon a construct after reporting its error.
 */
package drarodex.proc.formation;

public class WrongOperandException extends Exception {
}
