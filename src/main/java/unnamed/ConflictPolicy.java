/*
 * Three policy choices whose toString returns the label shown to users.
 */
package unnamed;

public enum ConflictPolicy {
	KEEP_LOCAL("Keep it"), REPLACE_LOCAL("Replace it"), ASK("Ask me for each one");
	
	private final String label;
	private ConflictPolicy(final String label) {
		this.label = label;
	}
	
	@Override
	public final String toString() {
		return label;
	}
}
