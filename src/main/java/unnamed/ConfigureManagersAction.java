/*
 * Menu action that shows the preferences dialog on its log managers panel, going through the
 * window reached from the owning File menu.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Display dialog to configure log managers
 */
final class ConfigureManagersAction extends MenuAction
{
    private FileMenu owner;

    /**
     * Only constructor
     */
    ConfigureManagersAction(FileMenu owner, String id, String text, String smallIcon, String longText)
    {
        super(id, text, smallIcon, null);
        // The File menu is kept so actionPerformed can reach its window through menuAction.
        this.owner = owner;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent event)
    {
        // The panel comes from the shared PreferencesDialog instance, and NO_ACTION is passed as
        // the pending options action.
        this.owner.menuAction.dispatchAction(PreferencesDialog.getInstance().getManagersPanel(),
                PendingOptionsActionType.NO_ACTION);
    }
}
