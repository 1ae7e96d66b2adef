/*
 * Handles presses and exits on the bookmark icon of a file text field, using the hovered, hasFile
 * and bookmarked flags it shares with HoverCursorListener. A press on the icon bookmarks a file
 * that is not yet bookmarked. For a bookmarked file it finds the bookmark, first by the merge
 * settings label and then by the current URL, and opens the edit dialog. An accepted edit replaces
 * the old bookmark in place, and the options menu then rebuilds its bookmark items.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import com.tortaria.logmx.AppConfig;

final class BookmarkMouseListener extends MouseAdapter
{
	private FileDragTextField owner = null;
	
	BookmarkMouseListener(FileDragTextField owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public final void mouseExited(MouseEvent e)
	{
		owner.hovered = false;
		owner.repaint();
	}
	
							@Override
							public final void mousePressed(MouseEvent e)
							{
								if (!owner.hovered || !owner.hasFile)
								{
									return;  // Cursor not on bookmark icon, or no file opened
								}
								
								if (!owner.bookmarked)
								{
									owner.window.getFileController().bookmarkFile();
									return;
								}
								
								// Get bookmark
								ViewModel view = owner.window.getCurrentTab();
								if (view == null || view.getMergeSettings() == null)
								{
									return;
								}
								MergeSettings settings = view.getMergeSettings();
								Bookmark bookmark = null;
								int bmarkIndex = -1;
								// The bookmark variable keeps the last one scanned even when
								// nothing matches, so only bmarkIndex shows whether a match was
								// found.
								if (settings.label != null)
								{
									for (int i = 0; i < AppConfig.bookmarks.size(); ++i)
									{
										bookmark = AppConfig.bookmarks.get(i);
										if (bookmark.getName().equals(settings.label))
										{
											bmarkIndex = i;
											break;
										}
									}
								}
								if (bmarkIndex < 0 && view.getManager() != null)
								{
									String url = view.getManager().getCurrentURL();
									for (int i = 0; i < AppConfig.bookmarks.size(); ++i)
									{
										bookmark = AppConfig.bookmarks.get(i);
										if (bookmark.getPath().equals(url))
										{
											bmarkIndex = i;
											break;
										}
									}
								}
								if (bmarkIndex < 0)
								{
									return;  // Bookmark not found
								}
								
								// Edit
								EditBookmarkDialog dlg = new EditBookmarkDialog(owner.window, bookmark);
								List<Bookmark> result = dlg.showAndGetBookmarks();
								// A null result, or any count other than one, leaves the settings
								// and the list unchanged.
								if (result == null || result.size() != 1)
								{
									return;
								}
								bookmark = result.get(0);
								settings.label = bookmark.getName();
								// The bookmark is replaced at the same index so the list order is
								// kept, and the label is updated so the next lookup by name finds
								// the edited bookmark.
								AppConfig.bookmarks.set(bmarkIndex, bookmark);
								owner.window.getOptionsMenu().rebuildBookmarkItems();
							}
}
