package unnamed;

import com.tortaria.logmx.mgr.ManagerEntry;

/**
 * This interface serves as a callback for a ManagerPanel.
 */
public interface ManagerCallback {
    /**
     * Sets the busy state.
     *
     * @param mode The new busy state
     */
    void setBusy(boolean mode);

    /**
     * Sets the busy flags.
     *
     * @param toShowLabel  First flag
     * @param toShowButton Second flag
     */
    void setBusyFlags(boolean toShowLabel, boolean toShowButton);

    /**
     * Declare if form is modified or not.
     *
     * @param dirty True if the form is modified, false otherwise.
     */
    void setDirty(boolean dirty);

    /**
     * A new manager has just been selected.
     *
     * @param manager The newly selected manager.
     */
    void managerSelected(ManagerEntry manager);

}
