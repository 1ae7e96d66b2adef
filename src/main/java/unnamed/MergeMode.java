/*
 * Three named merge modes, used as plain constants.
 */
package unnamed;

public enum MergeMode {
  NO_MERGE,
  SPECIFIED_FILES,
  WITH_CURRENT
}
