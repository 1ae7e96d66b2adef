package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BookmarkEditorCancelAction extends AbstractAction
{
	private BookmarkEditorDialog2 dialog;
	
	BookmarkEditorCancelAction(BookmarkEditorDialog2 dialog, String text)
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
