package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HelpLinkListener2 implements HyperlinkListener {
    private IdePluginsDialog dialog;

    HelpLinkListener2(IdePluginsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void hyperlinkUpdate(final HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            HelpDialogs.showHelp(dialog, "IDE plugins", IdePluginsDialog.helpUrl);
    }
}
