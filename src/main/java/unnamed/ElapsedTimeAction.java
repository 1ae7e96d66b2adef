/*
 * Tools menu action that asks the shared ElapsedTimeCalculator instance to show elapsed time;
 * ToolsMenu enables it only when entries are selected and nothing is loading.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

final class ElapsedTimeAction extends MenuAction {

    ElapsedTimeAction(ToolsMenu toolsMenu, String key, String name, String icon, String tooltip,
        KeyStroke keyStroke) {
        super(key, name, icon, null, keyStroke);
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
	ElapsedTimeCalculator.getInstance().showElapsedTime();
    }

}
