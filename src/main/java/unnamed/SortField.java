/*
 * Enum with three constants: EMITTER, THREAD and LEVEL.
 */
package unnamed;

/**
 * Available sort fields.
 */
public enum SortField {
	EMITTER,THREAD,LEVEL
}
