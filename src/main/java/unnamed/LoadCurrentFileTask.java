package unnamed;

import com.tortaria.logmx.business.LogEntry;

/**
 * Internal task to load the current entry of a file.
 */
final class LoadCurrentFileTask implements Runnable {

    /**
     * The log file to work on
     */
    private ViewModel file;

    /**
     * Outer class (the {@link Application} instance)
     */
    private Application owner;

    /**
     * MAIN - Constructor of the class
     * 
     * @param owner the {@link Application} instance
     * @param file the file to load
     */
    LoadCurrentFileTask(final Application owner, final ViewModel file) {
        this.owner = owner;
        this.file = file;
    }

    /**
     * From java.lang.Runnable:<br/>
     * Override the run method to load the current entry, if any.
     */
    public final void run() {
        final LogEntry entry = this.file.getCurrentEntry();
        if (entry != null) {
            this.owner.focusEntry(entry, null, null, false, false, false);
        }
    }
}
