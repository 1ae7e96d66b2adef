package unnamed;

/**
 * Sort key for row sorting
 */
public final class SortKey {

    /**
     * Constructor
     * 
     * @param column Column index
     * @param ascending Sort order
     */
    public SortKey(int column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

    /** Column index */
    public int column;
    /** Asc ? */
    public boolean ascending;
}
