/*
 * Popup menu listing the recent filter sets from AppConfig; every live instance sits in a static
 * list, so adding a set rebuilds all of them at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

public final class FilterSetMenu extends EscapeClosingPopupMenu {
	
	FilterBarPanel owner = null ;
	/**
	 * A menu stays here, and keeps being rebuilt, until removeInstance is called for it.
	 */
	private static List<FilterSetMenu> instances = new ArrayList<FilterSetMenu>() ; 
	
	public FilterSetMenu( FilterBarPanel owner) {
		super();
		this.owner = owner ;
		rebuildMenu() ;
		instances.add( this ) ;
	}
	
	public static void addFilterSet( FilterSet fs ) {
		AppConfig.addRecentFilter( fs );
		for (FilterSetMenu fsm : instances) { fsm.rebuildMenu(); }
	}
	
	private void rebuildMenu() {
		removeAll() ;
		for (FilterSet fs : AppConfig.getRecentFilters()) {
			add( new FilterSetMenuItem(this, fs));
		}
	}
	
	public static void removeInstance( FilterSetMenu fsw ) {
		instances.remove( fsw );
	}
}
