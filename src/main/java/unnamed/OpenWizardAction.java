/*
 * File-menu action that shows the open-logs wizard through the static Application.openWizard call,
 * with false as its argument; FileMenu disables it while loading.
 */
package unnamed;

import java.awt.event.ActionEvent;

/**
 * Display the open wizard
 */
final class OpenWizardAction extends MenuAction
{
	private FileMenu owner;

	/**
	 * Only constructor
	 */
	OpenWizardAction(FileMenu owner, String id, String text, String smallIcon)
	{
		super(id, text, smallIcon);
		this.owner = owner;
	}

	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		this.owner.menuAction.getFileController();
		Application.openWizard(false);
	}
}
