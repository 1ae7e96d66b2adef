package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ids of the menu actions ("group.name"; the group is the menu holding the action),
 * and the registry of the actions created under these ids, used by the toolbar.<BR>
 * (Singleton)
 */
public final class ResourceKeys {

	// File menu
	public static final String OPEN = "file.open";
	public static final String OPEN_MERGE = "file.open_merge";
	public static final String OPEN_WIZARD = "file.open_wizard";
	public static final String CLOSE = "file.close";
	public static final String PARSERS = "file.parsers";
	public static final String MANAGERS = "file.managers";
	public static final String RELOAD = "file.reload";
	public static final String WORKSPACES = "file.workspaces";
	public static final String INFO = "file.info";
	public static final String OPEN_RECENT = "file.open_recent";
	public static final String OPEN_URL = "file.open_url";
	public static final String QUIT = "file.quit";

	// Edit menu
	public static final String FIND = "edit.find";
	public static final String FIND_IN_ENTRY_DETAILS = "edit.find_in_entry_details";
	public static final String FIND_NEXT = "edit.find_next";
	public static final String FIND_PREV = "edit.find_prev";
	public static final String COPY = "edit.copy";
	public static final String COPY_FIELD = "edit.copy_field";
	public static final String GOTO = "edit.goto";
	public static final String GO_TO_TOP = "edit.go_to_top";
	public static final String GO_TO_BOTTOM = "edit.go_to_bottom";
	public static final String MARK_ON_OFF = "edit.mark_on_off";
	public static final String UNMARK_ALL = "edit.unmark_all";
	public static final String PREV_MARK = "edit.prev_mark";
	public static final String NEXT_MARK = "edit.next_mark";

	// Filter menu
	public static final String FILTER_ENTRIES = "filter.filter";
	public static final String CALENDAR = "filter.calendar";
	public static final String FILTER_STATES = "filter.filter_states";

	// Tools menu
	public static final String ELAPSED_TIME = "tools.delta_t";
	public static final String OPTIONS = "tools.options";
	public static final String DELETE_FILE = "tools.delete";
	public static final String FLUSH_FILE = "tools.flush";
	public static final String EXPORT = "tools.export";
	public static final String TIMELINE = "tools.timeline";
	public static final String MEM_STATUS = "tools.mem_status";
	public static final String ALERTS = "tools.alerts";
	public static final String MERGE = "tools.merge";
	public static final String CORRELATE = "tools.correlate";
	public static final String AUTO_REFRESH = "tools.auto_refresh";
	public static final String STATISTICS = "tools.stats";
	public static final String EXTERNAL_APPS = "tools.ext_app";

	// Bookmarks menu
	public static final String L = "bookmarks.bookmark_file";
	public static final String M = "bookmarks.bookmark_all_files";
	public static final String N = "bookmarks.open_bookmark";
	public static final String O = "bookmarks.bookmarks";

	// Window menu
	public static final String P = "window.on_top";
	public static final String Q = "window.close_tab";
	public static final String R = "window.close_other_tabs";
	public static final String S = "window.close_all_tabs";
	public static final String T = "window.minimize_tab";
	public static final String U = "window.maximize_tab";
	public static final String V = "window.restore_tab";
	public static final String W = "window.prev_tab";
	public static final String X = "window.next_tab";
	public static final String Y = "window.select_tab";

	// Help menu
	public static final String ABOUT = "help.about";
	public static final String FIRST_USE_TIPS = "help.first_use_tips";
	public static final String CHECK_UPDATES = "help.check_update";
	public static final String BUG_REPORT = "help.bug_and_enhancement";
	public static final String SOCIAL = "help.social";
	public static final String FACEBOOK = "help.social_fb";
	public static final String TWITTER = "help.social_twitter";
	public static final String GOOGLE_PLUS = "help.social_gplus";

	/** Separator between the group and the name of an id */
	private static final char GROUP_SEPARATOR = '.';

	private static ResourceKeys instance = null;

	/** Actions created so far, by id (the last one created under an id wins) */
	private final Map<String, MenuAction> actions = new LinkedHashMap<String, MenuAction>();

	private ResourceKeys() {
	}

	public static synchronized ResourceKeys getInstance() {
		if (instance == null) {
			instance = new ResourceKeys();
		}
		return instance;
	}

	/**
	 * Records an action under its id.
	 */
	public final synchronized void register(MenuAction action) {
		this.actions.put(action.getKey(), action);
	}

	/**
	 * @return the action recorded under this id, or null if none (e.g. "" for a toolbar separator)
	 */
	public final synchronized MenuAction getAction(String key) {
		return this.actions.get(key);
	}

	/**
	 * @return a new list of all the recorded actions
	 */
	public final synchronized List<MenuAction> getActions() {
		return new ArrayList<MenuAction>(this.actions.values());
	}

	/**
	 * @return the group (menu) of an action id
	 */
	public static String getGroup(String key) {
		final int index = key.indexOf(GROUP_SEPARATOR);
		return (index == -1) ? key : key.substring(0, index);
	}
}
