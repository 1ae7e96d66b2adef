/*
 * Opens the IDE plugins help page, shown over the dialog, when a link is clicked.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class IdePluginsHelpLinkListener implements HyperlinkListener {
    private IdePluginsDialog dialog;

    IdePluginsHelpLinkListener(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void hyperlinkUpdate(final HyperlinkEvent e) {
        // Only ACTIVATED counts as a click; ENTERED and EXITED events from hovering over the link
        // are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            HelpDialogs.showHelp(dialog, "IDE plugins", IdePluginsDialog.helpUrl);
    }
}
