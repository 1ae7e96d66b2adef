/*
 * Builds the Edit menu from actions for copying, searching, bookmarking entries and jumping to an
 * entry. It also decides which of these are enabled from the state of the current tab. Every
 * action is given this menu and reaches the window through its menuAction. updateEnabled either
 * updates only the selection-based actions or every action. populate always asks for the full
 * update. Getters hand the same action instances to other code.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.tortaria.logmx.util.gui.AbstractLogMenu;

/**
 * Edit menu, which includes the 'Copy to clipboard' action, entry/field selection by user and bookmarks.
 */
public final class EditMenu extends AbstractLogMenu
{

    /**
     * Field initializers run after the AbstractLogMenu constructor, so shortcutMask is already set
     * when these KeyStrokes are built.
     */
    private MenuAction findAction = new FindAction(this, ResourceKeys.FIND, "Find...",
        "find", null, KeyStroke.getKeyStroke(KeyEvent.VK_F, shortcutMask));
    
    /**
     * Alt+Shift+F, which differs from Find's shortcut-mask+F by its modifiers alone.
     */
    private MenuAction findInDetailsAction = new FindInEntryDetailsAction(this, ResourceKeys.FIND_IN_ENTRY_DETAILS,
            "Find in entry details...", "find_in_entry_details", null, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
     
    /**
     * Page Down and Page Up with the shortcut mask step through matches forward and back.
     */
    private MenuAction findNextAction = new FindNextMenuAction(this, ResourceKeys.FIND_NEXT,
        "Find next", "find_next", null, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, shortcutMask));

    private MenuAction findPrevAction = new FindPrevAction(this, ResourceKeys.FIND_PREV,
        "Find previous", "find_prev", null, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, shortcutMask));

    private MenuAction copyAction = new CopyAction(this, ResourceKeys.COPY,
        "Copy", "copy", null, KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcutMask));
    
    /**
     * Built without a KeyStroke, so it has no keyboard shortcut of its own.
     */
    private MenuAction copyFieldAction = new CopyFieldAction(this, ResourceKeys.COPY_FIELD,
        "Copy this field", "copy");

    /**
     * Assigned in the constructor rather than by an initializer, as is prevMarkAction.
     */
    private MenuAction goToEntryAction;

    private MenuAction markAction = new MarkEntryAction(this, ResourceKeys.MARK_ON_OFF,
        "Mark/unmark this entry", "mark_on_off", null, KeyStroke.getKeyStroke(KeyEvent.VK_F2, shortcutMask));
    
    private MenuAction unmarkAllAction = new UnmarkAllAction(this, ResourceKeys.UNMARK_ALL,
        "Unmark all entries", "unmark_all");

    private MenuAction prevMarkAction;

    /**
     * F2 alone goes to the next mark, Shift+F2 to the previous one and shortcut-mask+F2 toggles a
     * mark.
     */
    private MenuAction nextMarkAction = new NextMarkAction(this, ResourceKeys.NEXT_MARK,
        "Go to next mark", "next_mark", null, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

    private IconChangeMenuItem findItem;
    private IconChangeMenuItem findNextItem;
    private IconChangeMenuItem findPrevItem;
    private IconChangeMenuItem findInDetailsItem;
    private IconChangeMenuItem copyItem;
    private IconChangeMenuItem copyFieldItem;
    private IconChangeMenuItem goToEntryItem;
    private IconChangeMenuItem markItem;
    private IconChangeMenuItem unmarkAllItem;
    private IconChangeMenuItem prevMarkItem;
    private IconChangeMenuItem nextMarkItem;

    /**
     * Only constructor
     */
    public EditMenu(final MainWindow menuAction)
    {
    	// The window passed here is the menuAction that updateEnabled and every action use.
    	super("Edit", KeyEvent.VK_E, menuAction);
    	prevMarkAction = 
   	        new PrevMarkAction(this, ResourceKeys.PREV_MARK,
   	        "Go to previous mark", "prev_mark",  null, KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.SHIFT_DOWN_MASK));
    	goToEntryAction = 
    	        new GoToEntryAction(this, ResourceKeys.GOTO, 
    	        "Go to entry...", "goto", null, KeyStroke.getKeyStroke(KeyEvent.VK_G, shortcutMask));

        // Each item is created from its action with a mnemonic. The add calls below set the
        // visible order, which differs from this creation order.
        this.findItem = this.createMenuItem(this.findAction, KeyEvent.VK_F);
        this.findNextItem = this.createMenuItem(this.findNextAction, 'n');
        this.findPrevItem = this.createMenuItem(this.findPrevAction, 'p');
        this.findInDetailsItem = this.createMenuItem(this.findInDetailsAction, 'i');
        this.copyItem = this.createMenuItem(this.copyAction, KeyEvent.VK_C);
        this.copyFieldItem = this.createMenuItem(this.copyFieldAction, 'y');
        this.markItem = this.createMenuItem(this.markAction, KeyEvent.VK_M);
        this.unmarkAllItem = this.createMenuItem(this.unmarkAllAction, KeyEvent.VK_U);
        nextMarkItem = this.createMenuItem(this.nextMarkAction, 'e');
        prevMarkItem = this.createMenuItem(this.prevMarkAction, 'r');
        goToEntryItem = this.createMenuItem(this.goToEntryAction, KeyEvent.VK_G);

        // Visible order: the copy group, the find group, the mark group, then go to entry, with a
        // separator between groups.
        this.add(this.copyItem);
        this.add(this.copyFieldItem);
        this.addSeparator();
        this.add(this.findItem);
        this.add(this.findNextItem);
        this.add(this.findPrevItem);
        this.add(this.findInDetailsItem);
        this.addSeparator();
        this.add(this.markItem);
        this.add(this.unmarkAllItem);
        this.add(this.nextMarkItem);
        this.add(this.prevMarkItem);
        this.addSeparator();
        this.add(this.goToEntryItem);
    }

    /*
     * @see com.tortaria.logmx.util.gui.AbstractLogMenu#populate()
     */
    @Override
    public final void populate()
    {
        // Always the full update, so search and mark actions are refreshed as well as selection
        // ones.
        this.updateEnabled(false);
    }

    /**
     * Enables or disables the actions of this menu
     *
     * @param showMenuOnly true to update only the selection-related actions
     */
    public final void updateEnabled(final boolean showMenuOnly)
    {
        // A loading tab counts as not ready, and every action set below depends on this flag.
        final boolean tabReady = this.menuAction.isCurrentTabReady() && !this.menuAction.isLoading();
        // getSelectedCount is consulted only for a ready tab; otherwise there is taken to be no
        // selection.
        final boolean hasSelection = tabReady ? this.menuAction.getSelectedCount() > 0 : false;

        // Copy
        this.copyAction.setEnabled(hasSelection ? true : false);
       
        // Copy field
        this.copyFieldAction.setEnabled(hasSelection);
        
        // Bookmark entry
        this.markAction.setEnabled(hasSelection);

        // With showMenuOnly true, only copy, copy field and mark are updated, and the other
        // actions keep their previous state.
        if (!showMenuOnly)
         {
	        final Application fapp = this.menuAction.getFileController();
	        // True when the current tab holds a search object; this decides Find next and Find
	        // previous.
	        final boolean searchNotRunning = this.menuAction.getCurrentTab().getSearch() != null;
	        // Find and Go to entry stay disabled while the tab is filtering.
	        final boolean logNotFiltered = !this.menuAction.getCurrentTab().isFiltering();
	
	        // Find
	        final boolean enableFind = tabReady && logNotFiltered;
	        this.findAction.setEnabled(enableFind);
	
	        // Find next
	        final boolean enableFindNext = tabReady && searchNotRunning;
	        this.findNextAction.setEnabled(enableFindNext);
	        
	        // Find prev
	        this.findPrevAction.setEnabled(enableFindNext); // SAME
	        
	        // Unmark all needs at least one mark on the current tab.
	        this.unmarkAllAction.setEnabled(tabReady && !this.menuAction.getCurrentTab().getMarks().getEntries().isEmpty());
	        
	        // Mark navigation asks the Application whether a mark exists in each direction.
	        this.nextMarkAction.setEnabled(tabReady && fapp.hasNextMark());
	        this.prevMarkAction.setEnabled(tabReady && fapp.hasPrevMark());
	        
	        // Go to entry follows the rule for Find: a ready tab that is not filtering.
	        this.goToEntryAction.setEnabled(enableFind);
         }
    }

    // *************************************************************************
    // *********************** Mutators and accessors **************************
    // *************************************************************************

	/**
	 * @return the copyAction
	 */
	public final MenuAction getCopyAction()
	{
		// These getters return the very action instances the menu items were built from.
		return this.copyAction;
	}

	/**
	 * @return the copyFieldAction
	 */
	public final MenuAction getCopyFieldAction()
	{
		return this.copyFieldAction;
	}

	/**
	 * @return the nextMarkAction
	 */
	public final MenuAction getNextMarkAction()
	{
		return this.nextMarkAction;
	}

	/**
	 * @return the prevMarkAction
	 */
	public final MenuAction getPrevMarkAction()
	{
		return this.prevMarkAction;
	}

	/**
	 * @return the markAction
	 */
	public final MenuAction getMarkAction()
	{
		return this.markAction;
	}

	/**
	 * @return the findNextAction
	 */
	public final MenuAction getFindNextAction()
	{
		return this.findNextAction;
	}

	/**
	 * @return the findPrevAction
	 */
	public final MenuAction getFindPrevAction()
	{
		return this.findPrevAction;
	}

	/**
	 * @return the findInDetailsAction
	 */
	public final MenuAction getFindInDetailsAction()
	{
		return this.findInDetailsAction;
	}

	/**
	 * @return the goToEntryAction
	 */
	public final MenuAction getGoToEntryAction()
	{
		return this.goToEntryAction;
	}
}
