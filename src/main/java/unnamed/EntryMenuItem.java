/*
 * Menu item for one bookmark: it shows the bookmark's shortened name and path and opens that
 * bookmark through the file controller when clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class EntryMenuItem extends JMenuItem implements ActionListener
{
	private BookmarksMenu owner;
	
	private Bookmark entry = null;
	
	public EntryMenuItem(BookmarksMenu owner, Bookmark entry)
	{
		super();
		this.owner = owner;
		// Set text with the maximum length for each portion
		this.setText(com.tortaria.logmx.util.PathUtils.abbreviate(entry.getName(), 40) + "  (" + com.tortaria.logmx.util.PathUtils.abbreviate(entry.getPath()) + ")");
		// The item stores the result of clone() rather than the caller's object and opens that
		// stored bookmark.
		this.entry = (Bookmark) entry.clone();
		this.addActionListener(this);
	}
	
	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		owner.menuAction.getFileController().openBookmark(entry);
	}
}
