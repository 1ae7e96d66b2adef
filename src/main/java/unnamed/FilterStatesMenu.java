/*
 * Menu of saved filtering states from AppConfig, followed by fixed items to manage, save, re-save
 * and unload states. The constructor builds the fixed items. refreshStates then inserts up to
 * twelve state items at the top and shows or hides the separator and the re-save item. It can be
 * called again later to rebuild that top part.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.FilterSettings;
import com.tortaria.logmx.business.LogLevels;

public final class FilterStatesMenu extends IconChangeMenu {
	
	private static final Icon saveIcon = new ImageIcon( UiHelper.picPath( "item_icon_save_filtering_state.png") ) ;
	static final Icon loadIcon = new ImageIcon( UiHelper.picPath( "item_icon_load_filtering_state.png") ) ;
	private static final Icon unloadIcon = new ImageIcon( UiHelper.picPath( "item_icon_unload_filtering_state.png") ) ;
	
	private List<JMenuItem> stateItems = new ArrayList<JMenuItem>() ;
	private JPopupMenu.Separator separator = new JPopupMenu.Separator() ;
	private JMenuItem saveAsItem = null ;
	
	
	public FilterStatesMenu(String text, Icon i, Icon i2) {
		super( text, i, i2) ;
		
		Application fc = MainWindow.getInstance().getFileController() ;
		
		JMenuItem saveItem = new JMenuItem(new SaveStateAction(this,  "Save current filtering state", saveIcon, fc) ) ;
		saveAsItem = new JMenuItem(new SaveCurrentStateAction(this,  "", saveIcon, fc) ) ;
		JMenuItem saveAsNewItem = new JMenuItem(new SaveStateAsAction(this,  "Save current filtering state as...", saveIcon, fc) ) ;
		JMenuItem item = new JMenuItem(new ManageStatesAction(this, "Filtering states...", fc) ) ;
		JMenuItem unloadItem = new JMenuItem(new UnloadStateAction(this, "Unload any current filtering state", unloadIcon, fc) ) ;
		
		// Must run after saveAsItem is created, since refreshStates sets its visibility and text;
		// the menu is still empty here, so state items land at the top and the fixed items follow.
		refreshStates() ; // adds state items and sets separator visibility
		
		add( separator );
		add( item ) ;
		addSeparator() ;
        add( saveItem ) ;
        add( saveAsItem ) ;
        add( saveAsNewItem ) ;
        addSeparator() ;
        add( unloadItem ) ;
	}
	
    public final void refreshStates() {
    	
    	Application fc = MainWindow.getInstance().getFileController() ;
    	
    	// 1) Cancel current list of entries
		for (JMenuItem jmi : stateItems) {
			remove( jmi ) ;
		}
		stateItems.clear() ;
		
		// 2) Build new items from config
		List<FilterSettings> fss = AppConfig.filteringStates ;
		int i=0 ;
		int max = 12 ;
		// With 20 saved states howMany is 12, so only the first 12 in config order get items; with
		// 3 states it is 3.
		int howMany = Math.min(fss.size(), max) ;
		JMenuItem miTmp ;
		FilterSettings fs = null ;
		List gs = LogLevels.getGroupSummaries() ;
        for (i=0; i<howMany; i++) {  // cap at 12 first states
        	fs = fss.get( i ) ;
        	String txt = fs.getName() + " (" + fs.describe( gs ) + ")" ;
        	miTmp = new JMenuItem( new LoadStateAction(this, txt, loadIcon, fc, fs) ) ;
        	stateItems.add( miTmp ) ;
        }
        i=0 ;
        for (JMenuItem jmi : stateItems) {
        	// Inserting at positions 0 to n-1 keeps state items above the separator and the fixed
        	// items, which step 1 never removes.
        	add( jmi, i++ );
        }
        
        // 3) Autohide separator if no entries
        separator.setVisible( stateItems.size()>0 ) ;
        
        // 4) Autohide or set "Save changes as ..." 
        String s = fc.currentFilterStateName() ;
        // The re-save item applies only while a named state is current; a null name hides it.
        saveAsItem.setVisible( s != null ) ;
        if (s != null) {
        	saveAsItem.setText( "Save current filtering state as \""+s+"\"" );
        } 
	}
}
