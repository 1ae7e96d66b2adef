/*
 * Declares an empty interface that adds no methods to its implementers.
 */
package unnamed;

public interface Listener {}
