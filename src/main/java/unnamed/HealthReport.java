/*
 * Mutable holder of six check results, each created with a null status and message, plus free-text
 * notes that start null.
 */
package unnamed;

public final class HealthReport {
	public CheckResult firstCheck   = new CheckResult();
	public CheckResult secondCheck  = new CheckResult();
	public CheckResult thirdCheck   = new CheckResult();
	public CheckResult fourthCheck  = new CheckResult();
	public CheckResult fifthCheck   = new CheckResult();
	public CheckResult sixthCheck   = new CheckResult();
	public String      notes        = null;
}
