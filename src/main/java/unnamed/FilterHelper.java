/*
 * Moves filter state between a view and a FilterSettings object. buildFilter reads the view's
 * level selections, hidden emitters, per-emitter level filters and, when filtering is on, clones
 * of its filters into new settings; if none of these filter anything, it shows an info dialog and
 * returns null. applyFilter goes the other way: it pushes levels to the view and the sidebar
 * panel, emitter state to the emitter list and filters to the filter panel, then refreshes the
 * tab. selectAllLevels and newUntitledName build on this to check every level and to name new
 * saved states.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.FilterSettings;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilterHelper {
	
	private FilterHelper() {
		// singleton pattern
	}
	private static FilterHelper instance = null;
	
	/**
	 * Lazily creates the single instance; only selectAllLevels needs it, since the other methods
	 * are static.
	 */
	public final static FilterHelper getInstance() {
		if (instance == null) {
			instance = new FilterHelper();
		}
		return instance;
	}
	
	// Builds the filter settings currently applied to the view, or null if nothing is filtered
	public final static FilterSettings buildFilter(final ViewModel view) {
		final FilterSettings filter = new FilterSettings();
		
		final boolean[] levelSelections = view.getLevels();
		// Index 0 of the array is unused, so an array of length 0 or 1 holds no level and the
		// level settings are left untouched.
		if (levelSelections.length > 1) {
			// level index of the last state change
			int lower = -1;
			
			// first, count nb of transitions on {TRUE, FALSE}
			int transitionChecked = 0;
			boolean checkingState = false;
			boolean doingTransition = true;	// true until the first level has been read
			
			List<Integer> indexes = new ArrayList<Integer>(levelSelections.length);

			// first element (=0) unused
			for (int level = 1; level < levelSelections.length; level++) {
				
				if (doingTransition) {
					checkingState = levelSelections[level];
					doingTransition = false;
				}
				else {
					if (levelSelections[level] != checkingState) {
						transitionChecked++;
						
						checkingState = !checkingState;
						
						lower = level;
					}
				}
								
				if (checkingState) {
					indexes.add(Integer.valueOf(level));
				}
			}
			if (transitionChecked == 0) {
				// all levels in the same state
				if (!levelSelections[1]) {
					filter.setLevels(indexes, -1, -1);
				}
				else {
					filter.setLevels(indexes, -1, -1);
				}
			}
			else if (transitionChecked == 1) {
				// With one flip the checked levels form a single run at one end: states
				// true,true,false,false for levels 1 to 4 give indexes [1,2] and lower 3 as the
				// third argument, while false,false,true,true give [3,4] with lower 3 as the
				// second argument.
				if (levelSelections[1]) {
					filter.setLevels(indexes, -1, lower);
				}
				else {
					filter.setLevels(indexes, lower, -1);
				}
			}
			else {
				// Two or more flips, as in true,false,true, pass only the index list.
				filter.setLevels(indexes, -1, -1);
			}
		}
		
		final Set emitters = view.getEmitterList().getLeafNames();
		filter.getEmitters().addAll(emitters);
		
		final Map levelFilteredEmitters = view.getLevelFormatter().getLimits();
		filter.getLevelFilteredEmitters().putAll(levelFilteredEmitters);
		
		List<LogFilter> allFilters = new ArrayList<LogFilter>(0);
		// Filters count only when filtering is enabled; otherwise allFilters stays empty and
		// nothing is copied.
		if (view.isFiltering()) {
			allFilters = view.getFilters();
			for (final LogFilter allFilter : allFilters) {
				filter.getFilters().add((LogFilter) allFilter.clone());
			}
		}
		
		// check if any selected and return null if none
		final int nbLevels = LogLevels.getLevelGroups().size() - 1;
		// Hidden levels are the level group count minus one, less the checked indexes, so this is
		// zero when every level is checked.
		final int nbLevelsHidden = nbLevels - filter.getLevelIndexes().size();
		final int nbOtherFilters = filter.getLevelFilteredEmitters().size();
		// Nothing is filtered when every level is checked and there is no hidden emitter, no
		// filter and no per-emitter level filter; callers must handle the null return.
		if (nbLevelsHidden == 0 && emitters.size() == 0 && allFilters.size() == 0 && nbOtherFilters == 0) {
			DialogUtils.showInfo("No filtering element currently applied (no hidden level or emitter, and no filter used)",
					             MainWindow.getInstance());
			return null;
		}
		
		return filter;
	}
	
	public final static void applyFilter(final FilterSettings filter, final ViewModel view) {
		final MainWindow main = MainWindow.getInstance();		
		
		final LevelFilterPanel levels = main.getSidebarList();		
		
		// One extra slot keeps index 0 unused so level ids index the array directly; ids outside 1
		// to count are ignored, for example id 7 when the panel has 5 levels.
		final int nbLevels = levels.getCount() + 1;
		final boolean[] hiddenLevelIndexes = new boolean[nbLevels];	
		for (final Integer levelIndex : filter.getLevelIndexes()) {			
			// 0 is a wrong level id
			final int idx = levelIndex.intValue();
			if (idx > 0 && idx < nbLevels) {
				hiddenLevelIndexes[idx] = true;
			}
		}
		
		// The same array goes to the view and to the sidebar panel so both show the same
		// selection.
		view.setLevels(hiddenLevelIndexes);
		levels.setSelectionStates(hiddenLevelIndexes);
		
		// set the filters to the emitter list
		view.getEmitterList().applySelection(filter.getEmitters());
		view.getEmitterList().applyCounts(filter.getLevelFilteredEmitters());
		view.getEmitterList().updateUI();
		view.getEmitterList().repaint();

		
		if (filter.getFilters().size() > 0) {
	    	final List<LogFilter> allOfThem = filter.getFilters();
	    	// copy of each filter
	    	final List<LogFilter> newGroup = new ArrayList<LogFilter>(allOfThem.size());
	    	for (final LogFilter filterCrit : allOfThem) {
				newGroup.add((LogFilter) filterCrit.clone());
			}
	    	// Filtering is switched on before the filters are set and applied; with no filters it
	    	// is switched off instead.
	    	main.getFileController().setPanelsVisible(true, false);
	    	view.getFilterPanel().setFilters(newGroup);
			view.getFilterPanel().applyFilters(false, true);
	    }
	    else {
	      	main.getFileController().setPanelsVisible(false, false);
	    }
		
		// The refresh comes last, after levels, emitters and filters are all in place.
		main.refreshTab(view, false, true);
	}
	
	public final void selectAllLevels(ViewModel view) {
		final FilterSettings filter = new FilterSettings();
		
		// Level group count minus one, matching the 1-based indexes used in buildFilter.
		final int nb = LogLevels.getLevelGroups().size() - 1;
		// then indexes [1..nb]
		List<Integer> indexes = new ArrayList<Integer>(nb);
		for (int i = 1; i <= nb; i++) {
			indexes.add(Integer.valueOf(i));
		}

		filter.setLevels(indexes, -1, -1);
		
		// The whole fresh settings object is applied, so the view's emitter and filter state are
		// also replaced with whatever a new FilterSettings holds.
		applyFilter(filter, view);
	}
	
	public final static String newUntitledName() {
		final List<FilterSettings> filters = AppConfig.filteringStates;
		if (filters.size() == 0) {
			return "Untitled#1";
		}
		
		// Tries Untitled#1, #2 and so on, and returns the first name no saved state uses; with #1
		// and #3 taken the result is Untitled#2, and the loop ends because the list is finite.
		int i = 1;
		for (;;) {			
			boolean rewind = false;
			for (final FilterSettings filter : filters) {
				if (("Untitled#" + i).equals(filter.getName())) {
					rewind = true;
					break;
				}
			}
			
			if (!rewind) {
				return "Untitled#" + i;
			}			
			
			// here : reiterate
			i++;
		}
	}
}
