package unnamed;

/**
 * Listener for tree node activations.
 */
public interface ClassTreeListener {
    /**
     * Execute tree node selection. 
     */
    void selectClasses(final String sb);
    
    /**
     * Refresh class selection.  
     */
    void refreshSelection();
}
