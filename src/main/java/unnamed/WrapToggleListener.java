/*
 * Toggle action that saves the toggle's state to the global AppConfig.autoRefreshFocusOnBottom
 * setting, then calls the panel's focusOnNewEntries.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WrapToggleListener implements ActionListener {
    private AutoRefreshPanel panel;

    WrapToggleListener(final AutoRefreshPanel panel) {
        this.panel = panel;	
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        AppConfig.autoRefreshFocusOnBottom=panel.focusToggle.isSelected();
        panel.focusOnNewEntries();
    }

}
