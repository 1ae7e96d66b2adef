package unnamed;

public interface LogSourceListener {

    /**
     * Called with the view model concerned by a change.
     * 
     * @param file view model concerned by the change
     */
    public void onChange(final ViewModel file);
}
