/*
 * Three severity levels that a CheckResult status can hold.
 */
package unnamed;

public enum CheckLevel {
	OK,
	WARNING,
	KO
}
