/*
 * Immutable holder for one IDE's preview text, which may be null.
 */
package unnamed;

// Preview result
final class PreviewResult {
	public final String text;
	public PreviewResult(final String text) {
		this.text = text;
	}
}
