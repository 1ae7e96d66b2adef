/*
 * Menu action that shows the preferences dialog on its log parsers panel, through the window
 * reached from the owning File menu.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Display dialog to configure log parsers
 */
final class ConfigureParsersAction extends MenuAction
{
	private FileMenu owner;

	/**
	 * Only constructor
	 */
	ConfigureParsersAction(FileMenu owner, String id, String text, String smallIcon, String longText)
	{
		super(id, text, smallIcon, null);
		// Kept so actionPerformed can reach the window through menuAction.
		this.owner = owner;
	}

	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		this.owner.menuAction.dispatchAction(PreferencesDialog.getInstance().getParsersPanel(),
                PendingOptionsActionType.NO_ACTION);
	}
}
