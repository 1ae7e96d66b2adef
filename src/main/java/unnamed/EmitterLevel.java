/*
 * One table row: an emitter name plus an index into the table's levels list.
 */
package unnamed;

final class EmitterLevel {
	String emitter = null;
	int level = 0;
	
	public EmitterLevel(String emitter, int level) {
		this.emitter = emitter;
		this.level = level;
	}
}
