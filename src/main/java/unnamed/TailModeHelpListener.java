/*
 * Mouse listener that shows an HTML note over the main window, explaining that tail mode displays
 * only the last entries.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TailModeHelpListener extends MouseAdapter {

    TailModeHelpListener(final AutoRefreshPanel outer) {
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Any click opens the note, whatever the button or click count.
        DialogUtils.showInfoHtml(
                "<HTML>Tail mode is <B>ON</B>, which means"
                        + " that only the last few log entries are displayed.</HTML>",
                MainWindow.getInstance());
    }
}
