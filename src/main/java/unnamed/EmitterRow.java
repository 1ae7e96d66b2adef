package unnamed;

/**
 * One level-filtered emitter of a filtering state: the emitter name and the level group index from
 * which its entries are shown (0 for no level limit).
 */
final class EmitterRow {
	String emitter;
	int level;

	EmitterRow(String emitter, int level) {
		this.emitter = emitter;
		this.level = level;
	}
}
