/*
 * Kinds of deferred requests that PendingOptionsAction runs; NO_ACTION makes it do nothing.
 */
package unnamed;

public enum PendingOptionsActionType {
	NO_ACTION,
	CREATE_PARSER,
  EDIT_PARSER,
	ADD_MANAGER,
	GOTO_SOURCE_OPTIONS
}
