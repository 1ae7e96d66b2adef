package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.LogEntryList;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.mgr.managers.ExcludedManagerB;
import com.tortaria.logmx.util.DialogUtils;

/**
 * Performs text searches on the log views and navigates among the hits.
 * <p>
 * Interacts with the GUI on several occasions:<br>
 *  - it updates the search label of the main window,<br>
 *  - it refreshes the tab side bar,<br>
 *  - it triggers the display of a popup dialog when search is not successful.
 */
public final class SearchController
{
    /** Our singleton instance */
    private static SearchController instance = null;

    /** The main window */
    private MainWindow mw = null;

    /** The file highlighter */
    private Application fh = null;

    /** The last log entry that we have selected. */
    private LogEntry lastEntry = null;
	
    /** The last search parameters. */
	static FindDialog searchParams = null;    

    /**
     * Class constructor.
     *
     * @param mainWindow the main window
     */
    private SearchController(MainWindow mainWindow)
    {
        mw = mainWindow;
        fh = mw.getFileController();
    }

	/**
	 * Gets the single instance of SearchController.
	 *
	 * @return the instance
	 */
	public static SearchController getInstance()
	{
	    if (instance == null)
	    {
	        instance = new SearchController(MainWindow.getInstance());
	    }
	    return instance;
	}
	
	/** Shows the search parameters dialog, creating it if needed */
	public static void reloadSearchParams()
	{
	    if (searchParams == null)
	    {
	        searchParams = FindDialog.getInstance();
	    }
	    searchParams.showDialog();
	}	

	/**
	 * Applies a SearchResult to the UI.
	 *
	 * @param context the context
	 * @param search the search result
	 */
	public final void applySearch(ViewModel context, SearchResult search)
	{
	    // Reset the current search first
		resetSearch(context);

		// Set the search result into the data model
		context.setSearch(search);
		context.setSearchQuery(search.getQuery());
		mw.getEditMenu().updateEnabled(false);

		Application.updateEntryMarkers(search.getHits(), context, true, true);
		this.mw.getFileController().showTimelineIfEnabled(context);

		this.updateStatus(context);
	}

	/**
	 * Runs a new search.
	 *
	 * @param context the context
	 * @param searchResult the search result
	 * @param postSearchAction the post search action: 1 to mark the found entries,
	 *        2 to open them in a new tab.
	 */
	@SuppressWarnings("boxing")
	public final void runSearch(ViewModel context, SearchResult searchResult, final int postSearchAction)
	{
	    this.applySearch(context, searchResult);

		if (searchResult.getHits().isEmpty())
		{
		    final String expOrIdx = (searchResult.isRegex() ? "Expression" : "Text");
		    SwingUtilities.invokeLater(new NotFoundMessageTask(this, expOrIdx));
		    return;
		}

		// Display the search metadata and the current hit
		this.updateStatus(searchResult.getViewModel());
		this.selectHit(searchResult.current());

		// Prepare the result of the search
        if (postSearchAction == 1)
        {
            // Mark the found entries
            final LogIndex entryBuffer = context.getEntryBuffer();
            if (!entryBuffer.getEntries().isEmpty())
            {
                final int queryAnswer = DialogUtils.askQuestion("Some entries are already marked.\nDo you want to unmark them before marking found entries?", searchParams);
                if (queryAnswer == JOptionPane.YES_OPTION)
                {
                    this.fh.unmarkAll(context);
                }
            }

            final List<LogEntry> entriesToHighlight = new ArrayList<LogEntry>(searchResult.getHits().size());
            LogEntry entryInHit = null;
            LogEntry lastAddedEntry = null;
            for (Iterator iter = searchResult.getHits().iterator(); iter.hasNext();)
            {
                entryInHit = ((SearchHit) iter.next()).getEntry();

                // We avoid adding an entry multiple times because it was a hit on multiple fields
                if (entryInHit != lastAddedEntry)
                {
                    lastAddedEntry = entryInHit;
                    entryBuffer.add(entryInHit);
                    entriesToHighlight.add(entryInHit);
                }
            }
            this.fh.refreshEntries(entriesToHighlight, context);
        }
        else
        {
            if (postSearchAction == 2)
            {
                // Open the found entries in a new tab
                LogEntry entryInHit = null;
                LogEntry lastAddedEntry = null;

                final LogEntryList filteredEntries = new LogEntryList(searchResult.getHits().size());
                for (Iterator iter = searchResult.getHits().iterator(); iter.hasNext();)
                {
                    entryInHit = ((SearchHit) iter.next()).getEntry();

                    // We avoid adding an entry multiple times because it was a hit on multiple fields
                    if (entryInHit != lastAddedEntry)
                    {
                        lastAddedEntry = entryInHit;
                        filteredEntries.add((LogEntry) entryInHit.clone());
                    }
                }

                // Update the manager instance
                final ExcludedManagerB newResultManager = new ExcludedManagerB();
                newResultManager.setSearchParameters(searchParams.getSearchText(), context.getName(), searchParams.getScopeDescription());
                if (context.canRefresh(true))
                {
                    final ParsingSource parsingSource = (ParsingSource) context.getManager();
                    final List<MergedLogEntry> mles = parsingSource.getParsers();
                    for (Iterator iter = mles.iterator(); iter.hasNext();)
                    {
                        final MergedLogEntry mle = (MergedLogEntry) iter.next();
                        newResultManager.addChild((MergedLogEntry) mle.clone());
                    }
                }

                // Open and populate a new tab
                final ViewModel newContext = this.mw.openTab(newResultManager.getCurrentURL(), EntryType.TYPE_SEARCH_RESULT, null);
                newContext.setManager(newResultManager);
                newContext.setEntries(filteredEntries);

                // Building the TableData
                try
                {
                    final MergeSettings mSettings = MergeSettings.createDefault();
                    this.mw.startLoading(context.getName(), newContext, mSettings);
                    this.mw.onFileLoaded(newContext, mSettings);
                }
                catch (Throwable t)
                {
                    this.mw.onLoadError(t, newContext);
                }
                finally
                {
                    this.mw.onLoadFinished(newContext);
                }
            }
        }
    }

	/** Selects the next hit, if any. */
	public final void selectNext()
	{
        final ViewModel context = this.mw.getCurrentTab();
		final SearchResult sr = context.getSearch();
		if (sr == null) { return; }
		
		SearchHit hit = null;
		if (context.getTable().getSelectedRowCount() == 1 && AppConfig.findOptionUseSelection)
		{
            // Select the next hit from the selected row
		    hit = sr.seekForwardFrom(context.getSelectedEntry().getSourceIndex());
		}
		else
		{
            // Select the next hit
		    hit = sr.next();
		}
		this.selectHit(hit);
		this.updateStatus(this.mw.getCurrentTab());
        mw.getEditMenu().updateEnabled(false);
	}

	/** Selects the previous hit, if any. */
	public final void selectPrevious()
	{
		final ViewModel context = this.mw.getCurrentTab();
		final SearchResult sr = context.getSearch();
		if (sr == null) { return; }		
		
		SearchHit hit = null;
		if (context.getTable().getSelectedRowCount() == 1 && AppConfig.findOptionUseSelection)
		{
            // Select the previous hit from the selected row
		    hit = sr.seekBackwardFrom(context.getSelectedEntry().getSourceIndex());
		}
		else
		{
            // Select the previous hit
		    hit = sr.previous();
		}		
		this.selectHit(hit);
		this.updateStatus(this.mw.getCurrentTab());
        mw.getEditMenu().updateEnabled(false);
	}

	/**
	 * Selects a hit
	 *
	 * @param hit the hit, nothing is done if null.
	 */
	private void selectHit(SearchHit hit)
	{
		if (hit == null) { return; }
		
		final LogEntry logEntry = hit.getEntry();
		final ViewModel context = hit.getContext();
		this.mw.getToolBar().selectById(context.getId());
		this.fh.focusEntry(logEntry, hit.getField(), hit.getInterval(), false, true, true);

		// Update the content of the detail panel.
		if (logEntry == this.lastEntry)
		{
		    this.mw.getDetailPanel().showEntry(logEntry, context);
		}
		this.lastEntry = logEntry;
	}

	/** @return the list of current hits. */
	public final List<SearchHit> getHits()
	{
		final SearchResult sr = this.mw.getCurrentTab().getSearch();
		if (sr == null) { return new ArrayList<SearchHit>(); }
		return sr.getHits();
	}

	/**
	 * Updates the search label of the main window
	 *
	 * @param context the context
	 */
	@SuppressWarnings("boxing")
	public final void updateStatus(ViewModel context)
	{
		final SearchResult sr = context.getSearch();
		if (sr == null)
		{
            mw.getSearchLabel().setText("[No search]");
			return;
		}
		
		final int cntHits = sr.getHits().size();
        mw.getSearchLabel().setText
		(
		    "Text search: [" + (sr.getCurrentIndex() + 1) + " / " + cntHits + "]"
		);
	}

	/**
	 * Clears a previously computed search on a certain data model.
	 *
	 * @param context the context
	 */
	@SuppressWarnings("boxing")
	public final void resetSearch(ViewModel context)
    {
        final SearchResult search = context.getSearch();
        final int cntHits = (search == null ? 0 : search.getHits().size());

        context.setSearch((SearchResult) null);
        context.getTable().applyColumnHighlight(-1, null, null);
        this.updateStatus(context);
        if (AppConfig.entriesOutline)
        {
            this.mw.getTabSideBar().clearFound();
        }

        if (cntHits != 0)
        {
    		// This clears the former highlights (only needed when there were hits)
    	    this.mw.getFileController().showTimelineIfEnabled(context);
        }
    }

	/**
	 * Clears the search of a certain data model and marks the former search as stale.
	 *
	 * @param context the context
	 */
	public final void refreshSearch(ViewModel context)
	{
		final SearchResult oldSearch = context.getSearch();
        this.resetSearch(context);
        if (oldSearch != null)
        {
            oldSearch.clearResults(true);
        }

        // Update the display
        mw.getEditMenu().updateEnabled(false);

        // Refresh the side bar
        this.mw.getTabSideBar().clearFound();
        this.mw.getTabSideBar().repaint();
	}

	/** @return the search parameters */
	public static FindDialog getSearchParams() { return searchParams; }
}
