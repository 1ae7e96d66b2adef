/*
 * Same three constants as `SortField`, kept as a separate type.
 */
package unnamed;

/**
 * Available group fields.
 */
public enum GroupField {
	EMITTER,THREAD,LEVEL
}
