package unnamed;

import java.awt.event.ActionEvent;

/**
 * Select several logs to open in a merged view
 */
final class OpenMergeAction extends MenuAction
{
	private FileMenu owner;

	/**
	 * Only constructor
	 */
	OpenMergeAction(FileMenu owner, String id, String text, String smallIcon)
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
		this.owner.menuAction.openFileDialogAppend();
	}
}
