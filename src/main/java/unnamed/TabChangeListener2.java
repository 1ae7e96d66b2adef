package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener2 implements ChangeListener {
    ParserPanel2 currentTab;
    final NewParserDialog dialog;

    TabChangeListener2(NewParserDialog dialog) {
        this.dialog = dialog;
        this.currentTab = null;
    }

    public final void stateChanged(ChangeEvent e) {
        SwingUtilities.invokeLater(new TabChangeTask(this));
    }
}
