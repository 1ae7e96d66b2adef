/*
 * Menu action that opens the preferences on their log levels panel, dispatched through the main
 * window with no pending options action.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfigureLevelsAction extends AbstractAction
{
    ConfigureLevelsAction(LevelsMenu levelsMenu, String configureLevelsMenuItemName, LevelFilterPanel levelFilterPanel)
    {
        super(configureLevelsMenuItemName);
    }
    /** Invoked when the item is activated */
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        MainWindow.getInstance();
        // The panel comes from the preferences dialog singleton at each click.
        MainWindow.dispatchAction(PreferencesDialog.getInstance().getLevelsPanel(), PendingOptionsActionType.NO_ACTION, null);
    }
}
