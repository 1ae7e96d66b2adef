/*
 * How sources are combined: interlaced sorts by date, append keeps source order.
 */
package unnamed;

public enum MergeType {
  MERGE_TYPE_INTERLACED,  
  MERGE_TYPE_APPEND
}
