/*
 * Answers a click on the options dialog's help link by showing an info message, owned by that
 * dialog, about how a manager can force its own AutoRefresh delay.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.tortaria.logmx.util.DialogUtils;

final class HelpLinkListener implements HyperlinkListener {
    private ManagersOptionsDialog dialog;

    HelpLinkListener(ManagersOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent event) {
        // Only ACTIVATED events (clicks) count, so hovering over the link, which fires ENTERED and
        // EXITED, shows nothing.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) DialogUtils
                .showInfo("Each Manager (inluding user-defined Mangers) can force a specific AutoRefresh delay\nby overriding API method \"LogFileManager.getAutoRefreshDelay()\".",
                        dialog);
    }
}
