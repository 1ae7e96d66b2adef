/*
 * Cancel handler for the bookmark editor: marks it not accepted and calls setBusyFlags(false,
 * false) on the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BookmarkEditorCancelAction extends AbstractAction
{
	private EditBookmarkDialog dialog;
	
	BookmarkEditorCancelAction(EditBookmarkDialog dialog, String text)
	{
		super(text);
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent ae)
	{
		dialog.accepted = false;
		dialog.setBusyFlags(false, false);
	}
}
