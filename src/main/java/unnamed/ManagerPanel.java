package unnamed;

import com.tortaria.logmx.business.LogURL;

import javax.swing.JPanel;

/**
 * Abstract class representing a Manager panel.
 */
public abstract class ManagerPanel extends JPanel {

    private ManagerCallback callback = null;

    public ManagerPanel(ManagerCallback callback) {
        super();
        this.callback = callback;
    }

    public final void setBusy(boolean mode) {
        this.callback.setBusy(mode);
    }

    public final void setBusyFlags(boolean showLabel, boolean showButton) {
        this.callback.setBusyFlags(showLabel, showButton);
    }

    public final void setDirty(boolean dirty) {
        this.callback.setDirty(dirty);
    }

    /**
     * Retrieves an array of Urls from the Manager Panel.
     *
     * @return The URLs of this panel.
     */
    public abstract LogURL[] getUrls();

    /**
     * Fills this panel from the given URL.
     *
     * @param url URL to affect to this panel
     */
    public abstract void setUrl(LogURL url);

    /**
     * Tests if the form has been modified.
     *
     * @return true if the form has been modified, false otherwise.
     */
    public abstract boolean isModified();

    /**
     * Called when the Manager Panel is about to be displayed.
     */
    abstract void activate();

    /**
     * Suspend refresh.
     */
    public abstract void suspend();

    /**
     * Resume refresh.
     */
    public abstract void resume();

    /**
     * Request the focus to be put on the first field.
     */
    public abstract void focusFirstField();
}
