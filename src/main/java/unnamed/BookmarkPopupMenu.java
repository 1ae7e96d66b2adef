/*
 * Context menu for the bookmarks table in which every item runs an action taken from the owning
 * BookmarksDialog. Separators group the entries into open/edit/duplicate, delete/add and the four
 * move commands.
 */
package unnamed;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

public final class BookmarkPopupMenu extends EscapeClosingPopupMenu {

	// PUBLIC CONSTRUCTORS =====================================================

	public BookmarkPopupMenu(BookmarksDialog owner) {
		super();
		this.add(new IconChangeMenuItem("Open", owner.getOpenAction()));
		this.add(new IconChangeMenuItem("Edit...", owner.getEditAction()));
		this.add(new IconChangeMenuItem("Duplicate", owner.getDuplicateAction()));
		this.addSeparator();
		this.add(new IconChangeMenuItem("Delete", owner.getDeleteAction()));
		this.add(new IconChangeMenuItem("Add...", owner.getAddAction()));
		this.addSeparator();
		this.add(new IconChangeMenuItem("Move to top", owner.getMoveTopAction()));
		this.add(new IconChangeMenuItem("Move up", owner.getMoveUpAction()));
		this.add(new IconChangeMenuItem("Move down", owner.getMoveDownAction()));
		this.add(new IconChangeMenuItem("Move to bottom", owner.getMoveBottomAction()));
	}
}
