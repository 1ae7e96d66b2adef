/*
 * Same three constants as `ActivityGroup`, kept as a separate type.
 */
package unnamed;

/**
 * Groups of the distribution statistics.
 */
public enum DistributionGroup {
	EMITTER,THREAD,LEVEL
}
