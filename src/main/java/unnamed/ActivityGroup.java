/*
 * Enum with three constants: EMITTER, THREAD and LEVEL.
 */
package unnamed;

/**
 * Groups of the activity statistics.
 */
public enum ActivityGroup {
	EMITTER,THREAD,LEVEL
}
