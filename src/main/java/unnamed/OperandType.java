package unnamed;

/**
 * Kind of operand a filter row edits, derived from the selected field: picks the operators offered
 * and the value control shown (level list, date picker or text field).
 */
public enum OperandType {
	STRING,
	LOG_LEVEL,
	DATE,
	INTEGER,
	DOUBLE
}
