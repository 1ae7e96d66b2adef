/*
 * Styles the stack-frame text in the details pane as links. It runs as the panel's refresher task
 * and holds the panel lock, so it cannot interleave with showEntry rewriting the document.
 */
package unnamed;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

final class DetailsRefreshTask implements Runnable
{
	private EntryDetailsPanel panel;
	
	DetailsRefreshTask(EntryDetailsPanel owner)
	{
		panel = owner;
	}
	
	@Override public final void run()
	{
		synchronized (panel.lock)
		{
			StyledDocument doc = panel.textArea.getStyledDocument();
			String text;
			try { text = doc.getText(0, doc.getLength()); }
			catch (BadLocationException e) { return; }
			int pos = 0;
			String prefix = "\tat ";
			// styles the rest of every stack frame line as a link
			while ((pos = text.indexOf(prefix,pos)) != -1)
			{
				int start = pos+prefix.length();
				// A frame on the last line has no newline, so the link runs to the end of the
				// text. For example, in "\tat a.B(C.java:5)" everything after "\tat " is styled.
				int next = text.indexOf('\n',start);
				if (next == -1) next = text.length();
				doc.setCharacterAttributes
				(
					start,
					next - start,
					panel.linkAttributes,
					false
				);
				// Restarting the search at the newline ensures each frame is styled only once.
				pos = next;
			}
		}
	}
}
