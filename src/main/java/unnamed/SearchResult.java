/*
 * Runs a plain-text search over the log entries of one open file and keeps the resulting hits with
 * a cursor into them. The constructor copies the search parameters, picks the entry list for the
 * scope and collects every hit; when nothing matches and cross-file wrap is on, it moves on to the
 * next open file that has hits. next, previous and the caret-based seek methods move the index
 * within the hit list. At either end they wrap within the file, move to another open file ordered
 * by id, or notify the user. currentFile, entries, results and index are shared state: a move to
 * another file replaces them together before the controller is asked to apply this search to that
 * file.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.SearchQuery;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents the result of a text search.
 */
public final class SearchResult {
	
	//----  Attributes  -----------------------------------------------------------
	
	// The query this result answers (it goes with the search into each file it moves to)
	private SearchQuery query = null;
	// Text to search
	private String searchText = null;
	/** The uppercase search text. */
	private String searchTextUpper = null;
	
	// ViewModel on which the search is currently done
	private ViewModel currentFile = null;
	// ViewModel we started on when looking in other files (its search is reset once a match is found elsewhere)
	private ViewModel startFile = null;
	
	// Search's scope
	private SearchScope scope = null;
	// The entries we are searching
	private List<LogEntry> entries = null;
	// Columns to search on
	private List<ColumnKey> patterns = null;
	
	// Search options
	private boolean caseSensitive = true;
	private boolean useRegex = true;
	/**
	 * Cross-file wrap flag from the search parameters: when true, running off either end of the
	 * hit list moves to another open file. Wrapping within one file is governed instead by
	 * AppConfig.findOptionWrap.
	 */
	private boolean wrapAround = false;
	
	// Buffers used when extracting the text of a column
	private MergedLogEntry[] buffers = null;
	
	// List of <code>SearchHit</code> representing entries that match the search criteria
	private List<SearchHit> results = new ArrayList<>();
	private Pattern pattern = null;
	// Index of the current match
	private int index = -1;
	// Number of entries that matched
	private int matchCount = 0;
	
	//----  Ctor  -----------------------------------------------------------------
	
	/**
	 * Constructor.
	 * @param s The <code>SearchQuery</code>.
	 * @param vm An opened file (the <code>ViewModel</code> holding it).
	 * @param bufs Array of buffers used when extracting the text of a column.
	 */
	public SearchResult(final SearchQuery s, final ViewModel vm, final MergedLogEntry[] bufs) throws Exception {
		// Search options + text to search
		query = s;
		searchText = s.getText();
		scope = s.getScope();
		patterns = s.getPatterns();
		caseSensitive = s.isCaseSensitive();
		useRegex = s.isRegex();
		// The array reference is kept, not copied, so clearResults(false) empties the caller's
		// array.
		buffers = bufs;
		wrapAround = s.isWrapAround();
		// Must run before collectMatches, since it selects the entries list that the scan walks.
		setCurrentFile(vm);
		// Regex search is rejected here
		if (useRegex) {
			throw new ValidationException();
		}
		// Search on uppercase text
		searchTextUpper = searchText.toUpperCase();
		try
			{
			// Fills results and puts index on the first hit; if nothing matches, results stays
			// empty and index stays -1.
			collectMatches(Direction.DOWN);
			// wrap ?
			FileAdvanceResult res;
			// The assignment inside the condition only runs when the current file had no hit and
			// cross-file wrap is on. advanceFile then changes currentFile and results, so the
			// controller is asked to apply the search to the new file.
			if (results.size() == 0 && wrapAround && (res = advanceFile()) != FileAdvanceResult.NO_MORE_FILES) {
				SearchController.getInstance().applySearch(currentFile, this);
				if (res == FileAdvanceResult.WRAPPED) {
					// The pair (true, true) marks a downward move that crossed files, the same
					// pair moveToNextFile passes.
					Application.scheduleWrapNotice(true, true);
				}
			}
			}
		catch (RuntimeException ex)
			{
			// Report to user
			var err = new StringBuilder("Unexpected error while searching text:\n\n");
			err.append(AppUtils.describeException(ex));
			DialogUtils.showError(err.toString(), SearchController.getSearchParams());
			// Rethrown after the dialog, so the caller still sees the failure and gets no
			// instance.
			throw ex;
			}
		}

	public final SearchQuery getQuery() {
		return query;
	}

	/**
	 * Sets the file to search in.
	 * @param vm The <code>ViewModel</code> corresponding to the opened file.
	 */
	private void setCurrentFile(final ViewModel vm) {
		// Only the file and the entry list change here; results and index stay as they are until
		// collectMatches replaces them.
		currentFile = vm;
		// Set the entry set
		if (scope == SearchScope.FILE_ENTRIES) {
			entries = vm.getEntries();
			return;
		}
		if (scope == SearchScope.DISPLAYED_ENTRIES) {
			entries = vm.getChildEntries();
			return;
		}
		// Any other scope, including SELECTED_ENTRIES or null, falls through to the entries
		// selected in the file's table.
		entries = vm.getFormat().getSelectedRecords();
	}

	/**
	 * Collects all the matches in the current entries.
	 * The results are only replaced if there is at least one match.
	 * @param wantedDir Indicates the direction we should search in (up, down) and position ourselves accordingly.
	 * @return true if at least one entry matches
	 */
	private boolean collectMatches(final Direction wantedDir) {
		// A fresh list is filled so that a scan with no hits never discards the previous results.
		final List<SearchHit> matches = new ArrayList<>();
		var matchingEntries = 0;
		for (final LogEntry entry : entries) {
			var found = false;
			for (final ColumnKey key : patterns) {
				// Look for occurrences of the search text
				if (findMatches(entry, key, matches)) {
					found = true;
				}
			}
			if (found) {
				// matchCount counts entries, not hits: an entry with three hits over two columns
				// adds one here but adds three to matches.
				matchingEntries++;
			}
		}
		if (matches.size() != 0) // remember results
			{
			results = matches;
			// DOWN starts on the first hit and UP on the last, so a move to a previous file lands
			// on the bottom of that file. With 4 hits, UP gives index 3.
			index = (wantedDir == Direction.DOWN? 0 : results.size() - 1); // position ourselves
			matchCount = matchingEntries;
			return true;
			}
		// Nothing is replaced on false, and advanceFile relies on this return to keep looking in
		// other files.
		return false;
	}
	

	/**
	 * Tries to find matches of the search text in a given entry.
	 * @param entry To search in.
	 * @param ck On which column to look for matches.
	 * @param matches List of matches collected so far.
	 * @return true if the search text was found in the entry.
	 */
	private final boolean findMatches(final LogEntry entry, final ColumnKey ck, final List<SearchHit> matches) {
		String value;
		// A null column text is not searched and yields no hit.
		if ((value = ck.format(entry, buffers)) == null) {
			return false;
		}
		int nextIndex;
		var found = false;
		// Get upper-cased value (searched on if search is not case sensitive)
		String upperCased = value.toUpperCase();
		boolean keepLooking = true;
		// Regex
		final Pattern p = null;
		Matcher m = null;
		// Non-regex
		int lastIndex = -1, endIndex = -1; // -1 indicates that no match was found yet
		if (useRegex) // reset
			{
			m = p.matcher(value);
			}
		while (keepLooking)
			{
			if (useRegex)
				{
				if (keepLooking = m.find()) // apply the generated pattern
					{
					lastIndex = m.start();
					endIndex = m.end() - lastIndex;
					}
				}
			else
				{
				// Case-insensitive search compares the upper-cased copies of both texts, so the
				// recorded offsets are positions in the upper-cased value.
				if (caseSensitive)
					nextIndex = value.indexOf(searchText, lastIndex + 1);
				else
					nextIndex = upperCased.indexOf(searchTextUpper, lastIndex + 1);
				// Each search restarts one past the previous start, so overlapping occurrences are
				// all reported. Searching "aa" in "aaa" gives hits at 0 and 1; then indexOf
				// returns -1 and the loop ends.
				lastIndex = nextIndex;
				// The hit stores a start offset and a length, not an end offset: for the "aa"
				// example that is (0, 2) and then (1, 2).
				endIndex = searchText.length(); // non-regex search has no variable length
				keepLooking = lastIndex != -1;
				}
			if (keepLooking) // found a match
				{
				// Each occurrence becomes its own SearchHit, tagged with the current file and
				// column, in left-to-right order.
				matches.add(new SearchHit(currentFile, entry, ck, lastIndex, endIndex));
				found = true;
				}
			}
		return found;
	}
	
	/**
	 * Selects the first match after <code>index</code>, on the current file.
	 * @param startIndex The index of the caret.
	 * @return The selected <code>SearchHit</code>, or <code>null</code> if no entry matches was found.
	 */
	public final SearchHit seekForwardFrom(final int startIndex) {
		// Passing true allows one in-file wrap back to the top when no hit lies after the caret.
		return seekForward(startIndex, true);
	}
	
	// Try to find a match after caret
	private SearchHit seekForward(int caret, boolean gotoNextIfNoneFound) {
		boolean bottomReached;
		int i;
		// Runs at most twice: a second pass only happens after an in-file wrap has reset caret to
		// -1 and cleared gotoNextIfNoneFound.
		while (true) // we may have to wrap once
			{
			i = 0;
			bottomReached = false;
			// Hits are scanned in list order, which follows the entry list, and the first
			// qualifying hit wins.
			for (final SearchHit h : results)
				{
				final int entryIndex = h.getEntry().getSourceIndex();
				// On the caret's own entry a hit only counts if it lies beyond the current index,
				// so repeated calls step through several hits on one entry. Example: hits on
				// entries 4, 7, 7, 9 with caret 7 and index 1 pick position 2.
				if (entryIndex == caret)
					{ // we are on a match of the wanted entry, we have to be sure it is next
					if (i > index)
						{
						bottomReached = true;
						}
					}
				else
					{
					if (entryIndex > caret) // we found an entry after caret
						{
						bottomReached = true;
						}
					}
				if (bottomReached)
					{
					index = i;
					break;
					}
				i++;
				}
			if (!bottomReached) // try to go to next file
				{
				// With cross-file wrap on, the search jumps to the next open file with hits
				// instead of wrapping within this one.
				if (wrapAround) // reset
					{
					moveToNextFile(); // handles wrapping notification, etc
					}
				else
					{
					if (AppConfig.findOptionWrap && gotoNextIfNoneFound) // model config, time to wrap
						{
						Application.scheduleWrapNotice(true, false);
						gotoNextIfNoneFound = false; // wrap only once
						// A caret of -1 makes the second pass take the first hit with a
						// non-negative source index.
						caret = -1; // ensure we start there
						continue;
						}
					// When no wrap is allowed, or one wrap has already happened, the user is told
					// the end was reached and index is left unchanged, so current() returns the
					// previous selection.
					Application.notifyWrap(true, false);
					}
				}
			// Also reached after moveToNextFile, which may have replaced results and set index to
			// 0 on the new file.
			return current();
			}
	}
	
	/**
	 * Selects the next match. At the end of the list, moves to the next file or wraps.
	 * @return The selected <code>SearchHit</code> or <code>null</code> if there is none.
	 */
	public final SearchHit next() {
		// Prepare
		if (index == results.size() - 1) // end of list, try to scroll down
			{
			// Taken at the last hit, and also for an empty list, where index -1 equals size - 1.
			if (wrapAround) // reset
				{
				moveToNextFile();
				}
			else
				{
				if (AppConfig.findOptionWrap) // wrap
					{
					// In-file wrap goes straight to the first hit; with an empty list index
					// becomes 0, and current() still returns null because it checks the bounds.
					index = 0;
					Application.scheduleWrapNotice(true, false);
					}
				else
					{
					// With no wrap, index stays on the last hit, so current() returns that hit
					// again.
					Application.notifyWrap(true, false);
					}
				}
			}
		else // jump to next
			{
			index++;
			}
		return current();
	}
	
	/**
	 * Moves to the next file which contains some matches.
	 * @return An enumeration result indicating the outcome of the operation.
	 */
	private FileAdvanceResult advanceFile() {
		// Prepare variables
		ViewModel next;
		// Local copy because it is cleared after one wrap; the config flag itself is not changed.
		boolean wrap = AppConfig.findOptionWrap;
		FileAdvanceResult res;
		var wrapped = false;
		boolean matchFound;
		FileAdvanceResult output;
		// Remember the file we started from
		startFile = currentFile;
		// Each pass moves currentFile one step along the id order, and a file without hits is
		// skipped by looping again from it.
		while (true) // we can stay on the same file if wrapping is enabled
			{
			// Jump to next file then wrap if there is no next
			ViewModel top = null;
			// Get opened files
			final List<ViewModel> files = MainWindow.getInstance().getNonNullTabs();
			// Smallest id to look for
			final int minId = currentFile.getId() + 1;
			next = null;
			for (final ViewModel vm : files) // lookup for best candidates
				{
				// Picks the open file with the smallest id above the current one, and tracks the
				// smallest id overall as the wrap target. Example: with ids 2, 5, 9 and current 5,
				// next is 9; with current 9 there is no next, and top is 2.
				if (vm.getId() >= minId && (next == null || next.getId() > vm.getId()))
					next = vm;
				// Save the file with the smallest id
				if (top == null || vm.getId() < top.getId())
					top = vm;
				}
			// If no next we will wrap (to the smallest id) or terminate
			if (next != null)
				{
				res = FileAdvanceResult.GOT_NEW_FILE;
				setCurrentFile(next);
				}
			else
				{
				if (wrap) // we have to wrap
					{
					wrapped = true;
					res = FileAdvanceResult.WRAPPED;
					// If the current file is the only one open, top is that same file, so a wrap
					// searches it again.
					next = top;
					setCurrentFile(next);
					}
				else // no more files
					{
					res = FileAdvanceResult.NO_MORE_FILES;
					}
				}
			if (res == FileAdvanceResult.NO_MORE_FILES) // terminate everything
				{
				// The loop always ends here at the latest, because after one wrap the local flag
				// is false.
				setCurrentFile(startFile);
				return FileAdvanceResult.NO_MORE_FILES;
				}
			// On success, collectMatches(DOWN) also sets index to 0 on the new file.
			if ((matchFound = collectMatches(Direction.DOWN))) // we have to have a match
				{
				// We have a match, reset the search on the file we started from
				if (startFile != null)
					{
					// resetSearch runs on the starting file only once another file has a hit, so a
					// move that finds nothing leaves that file alone.
					SearchController.getInstance().resetSearch(startFile);
					startFile = null;
					}
				// WRAPPED is reported even when the matching file was reached as GOT_NEW_FILE
				// after an earlier wrap. Example: current 9, wrap to 2 with no hits, then 5 has
				// hits, and the result is WRAPPED.
				output = (wrapped ? FileAdvanceResult.WRAPPED : res);
				return output;
				}
			else // re-loop
				{
				// Make sure that we won't wrap twice
				if (res == FileAdvanceResult.WRAPPED)
					{
					// After one wrap, reaching the end again yields NO_MORE_FILES, which bounds
					// the loop to one round of the open files.
					wrap = false; wrapped = true;
					}
				}
			}
	}
	
	/**
	 * Moves to the next file which contains some matches and applies the search on it.
	 * Notifies the user if there is no more file or if the search wrapped.
	 */
	private void moveToNextFile() {
		// Attempt to advance
		final FileAdvanceResult res = advanceFile();
		// advanceFile found no file with hits and had no wrap left; the pair (true, true) marks a
		// downward end that crossed files.
		if (res == FileAdvanceResult.NO_MORE_FILES) { // there is no wrap down
			Application.notifyWrap(true, true);
		}
		else
			{
			// Open the file
			SearchController.getInstance().applySearch(currentFile, this);
			// The file change itself is shown by applySearch above; the notice is added only when
			// the search went past the highest id.
			if (res == FileAdvanceResult.WRAPPED) // make some noise
				{
				Application.scheduleWrapNotice(true, true);
				}
			}
	}
	
	/**
	 * Selects the previous match before <code>index</code>.
	 * @param caret Position of caret.
	 * @return The selected <code>SearchHit</code> or null if no entry matches was found.
	 */
	public final SearchHit seekBackwardFrom(final int caret) {
		// Mirror of seekForwardFrom: true allows one in-file wrap to the bottom.
		return seekBackward(caret, true);
	}
	
	//  Try to find a match before caret
	private SearchHit seekBackward(int caret, boolean gotoPrevIfNoneFound) {
		boolean bottomReached;
		// Find the first match before caret, searching backward
		while (true) // we may have to wrap once
			{
			bottomReached = false;
			// Scans from the last hit down, so the nearest hit before the caret wins.
			for (int i = results.size() - 1; i >= 0; i--)
				{
				final SearchHit h = results.get(i);
				final int entryIndex = h.getEntry().getSourceIndex();
				// On the caret's own entry only hits before the current index count. Example: hits
				// on entries 4, 7, 7, 9 with caret 7 and index 2 pick position 1.
				if (entryIndex == caret)
					{ // on a match of the wanted entry, it has to be before
					if (i < index)
						{
						bottomReached = true;
						}
					}
				else // either entry is before, or first entry
					{
					if (entryIndex < caret)
						{
						bottomReached = true;
						}
					}
				if (bottomReached)
					{
					index = i;
					break;
					}
				}
			if (!bottomReached) // try to go to prev file
				{
				if (wrapAround) // reset
					{
					moveToPreviousFile(); // handles wrapping notification, etc
					}
				else
					{
					if (AppConfig.findOptionWrap && gotoPrevIfNoneFound) //model config, time to wrap
						{
						Application.scheduleWrapNotice(false, false);
						gotoPrevIfNoneFound = false; // wrap only once
						// Integer.MAX_VALUE makes the second pass take the last hit whose source
						// index lies below it.
						caret = Integer.MAX_VALUE; // ensure we start there
						continue;
						}
					// No hit before the caret and no wrap left: index is kept, so current()
					// returns the previous selection.
					Application.notifyWrap(false, false);
					}
				}
			return current();
			}
	}
	
	/**
	 * Selects the previous match before <code>index</code>.
	 * @return The selected <code>SearchHit</code> or <code>null</code> if there is no other match on the current file.
	 */
	public final SearchHit previous() {
		// Prepare
		if (index == 0) // try to scroll up
			{
			// At the first hit, the move goes to a previous file, wraps to the last hit, or
			// reports that the top was reached.
			if (wrapAround) // reset
				{
				moveToPreviousFile();
				}
			else
				{
				if (AppConfig.findOptionWrap)
					{
					// In-file wrap to the last hit; current() checks the bounds, so an empty list
					// still yields null.
					index = results.size() - 1;
					Application.scheduleWrapNotice(false, false);
					}
				else Application.notifyWrap(false, false);
				}
			}
		else // jump to prev
			{
			index--;
			}
		return current();
	}
	
	// Try to look in prev files
	private void moveToPreviousFile() {
		// Prepare variables
		ViewModel prev;
		// Mirrors advanceFile, but looks for the largest id below the current one, wraps to the
		// largest id overall, and sends the notification itself.
		boolean wrap = AppConfig.findOptionWrap;
		FileAdvanceResult res;
		var wrapped = false;
		// If we have a match or not
		boolean matchFound;
		// Remember the file we started from
		startFile = currentFile;
		prev = null;
		while (true) // stay on same file if wrap
			{
			ViewModel bottom = null;
			// Get opened files
			final List<ViewModel> files = MainWindow.getInstance().getNonNullTabs();
			// Biggest id to look for
			final int maxId = currentFile.getId() - 1;
			prev = null;
			for (final ViewModel vm : files) // lookup for best candidates
				{
				// Example: with ids 2, 5, 9 and current 5, prev is 2; with current 2 no id is
				// below, so bottom 9 is the wrap target.
				if (vm.getId() <= maxId && (prev == null || prev.getId() < vm.getId()))
					{
					// prev id is lower than vm.id
					prev = vm;
					}
				// Save the file with the biggest id
				if (bottom == null || vm.getId() > bottom.getId())
					{
					bottom = vm;
					}
				}
			if (prev != null)
				{
				res = FileAdvanceResult.GOT_NEW_FILE;
				setCurrentFile(prev);
				}
			else
				{
				if (wrap) // we have to wrap
					{
					wrapped = true;
					res = FileAdvanceResult.WRAPPED;
					prev = bottom;
					setCurrentFile(prev);
					}
				else // no more files
					{
					res = FileAdvanceResult.NO_MORE_FILES;
					}
				}
			if (res == FileAdvanceResult.NO_MORE_FILES) // terminate all
				{
				setCurrentFile(startFile);
				break;
				}
			// UP puts index on the last hit of the new file, so backward navigation continues from
			// its bottom.
			if ((matchFound = collectMatches(Direction.UP))) // we have to have a match
				{
				// We have a match, reset the search on the file we started from
				if (startFile != null)
					{
					SearchController.getInstance().resetSearch(startFile);
					startFile = null;
					}
				res = (wrapped ? FileAdvanceResult.WRAPPED : res);
				break;
				}
			else // re-loop
				{
				// Make sure that we won't wrap twice
				if (res == FileAdvanceResult.WRAPPED)
					{
					// Turning wrap off after one wrap bounds the loop to a single round of the
					// open files.
					wrap = false; wrapped = true;
					}
				}
			}
		// Wrap if necessary
		if (res == FileAdvanceResult.NO_MORE_FILES) // there is no wrap up
			{
			// The pair (false, true) marks an upward end that crossed files.
			Application.notifyWrap(false, true);
			}
		else
			{
			// Open the file
			SearchController.getInstance().applySearch(currentFile, this);
			if (res == FileAdvanceResult.WRAPPED) // make some noise
				{
				Application.scheduleWrapNotice(false, true);
				}
			}
	}
	
	/**
	 * Returns the current match.
	 * @return A <code>SearchHit</code> or null if no match is available on the current file.
	 */
	public final SearchHit current() {
		// index is -1 before any hit and can step outside the list, so both bounds are checked.
		if (index >= 0 && index <  results.size())
			return results.get(index);
		return null;
	}

	/**
	 * Removes hits on (hidden) entries.
	 * @param hidden List of hidden entries.
	 */
	public final void removeEntries(final List<LogEntry> hidden) {
		// Adjust index while removing hits
		for (final LogEntry e : hidden) {
			// i counts the hits kept so far, which is the position in the list as already
			// shortened. Each removal at or before index moves index down by one, but never
			// below -1.
			var i = 0;
			for (final Iterator<SearchHit> itr = results.iterator(); itr.hasNext();) {
				final SearchHit h = itr.next();
				// Entries are compared with equals, so every hit on a hidden entry is removed,
				// whatever its column.
				if (h.getEntry().equals(e))
					{
					itr.remove();
					if(index >= i && index >= 0) index--;
				}
				else i++;
			}
		}
	}
	
	/**
	 * Clears the matches.
	 * @param f true to leave the entry list and the buffer contents untouched (only the buffer reference is dropped).
	 */
	public final void clearResults(final boolean f) {
		if (results != null) {
			results.clear();
		}
		// With f false, the entry list obtained in setCurrentFile is itself emptied, not just
		// dropped.
		if (entries != null && !f) {
			entries.clear();
		}
		if (buffers != null) {
			if (!f) {
			// Nulls the slots of the array shared with the caller before the reference is
			// released.
			Arrays.fill(buffers, null);
			}
			buffers = null;
		}
	}
	
	/**
	 * Returns the current result set.
	 * @return List of <code>SearchHit</code> objects.
	 */
	public final List<SearchHit> getHits() { return results; }
	
	/**
	 * Returns the current result index.
	 * @return The current index in the result.
	 */
	public final int getCurrentIndex() { return index; }

	/**
	 * Returns the file the current results belong to.
	 * @return The <code>ViewModel</code> of the file searched last.
	 */
	public final ViewModel getViewModel() { return currentFile; }
	
	/**
	 * Tells if search is using regex or not.
	 * @return true if search is using regex.
	 */
	public final boolean isRegex() { return useRegex; }
	
	/**
	 * Returns the number of matching entries in the search result.
	 * @return The number of entries which contained the search criteria.
	 */
	public final int getMatchCount() { return matchCount; }

}
