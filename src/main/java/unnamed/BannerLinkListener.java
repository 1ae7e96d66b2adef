package unnamed;

import com.tortaria.logmx.mgr.LogFileParser;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Listener opening the parser editor when the banner's link is activated.
 *
 */
final class BannerLinkListener implements HyperlinkListener {

	/**
	 * Constructor for class
	 *
	 * @param banner the outer class instance
	 */
    BannerLinkListener(final EvaluationBanner banner) {}

    /**
     * From javax.swing.event.HyperlinkListener:<br>
     * Process the hyperlink event. Shows the options dialog + parsers subpanel
     * when the link is clicked
     *
     * @param e the event to process
     */
    public final void hyperlinkUpdate(final HyperlinkEvent e) {
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
            return;
        }

        final MainWindow instance = MainWindow.getInstance();
        final ViewModel currentTab = instance.getCurrentTab();

        // The parser of the current tab
        final LogFileParser parser = currentTab.getFileParser();
        MainWindow.dispatchAction(PreferencesDialog.getInstance().getParsersPanel(), PendingOptionsActionType.EDIT_PARSER, parser);
    }
}
