/*
 * Mutable pair of a check's level and message, both starting null.
 */
package unnamed;

public final class CheckResult {
	public CheckLevel status  = null;
	public String     message = null;
}
