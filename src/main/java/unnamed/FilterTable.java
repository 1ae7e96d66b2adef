/*
 * Sortable, multi-select table of FilterSettings backed by FilterTableModel, whose live list it
 * exposes and edits. View rows are mapped to model rows through the row sorter before items are
 * read or removed. Sort changes are forwarded to the handler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import com.tortaria.logmx.business.FilterSettings;
import com.tortaria.logmx.util.gui.ResettingRowSorter;

public final class FilterTable extends JTable {

	private FilterTableModel model = null ;
	private ResettingRowSorter sorter = null ; 
	
	/** Parent controller/callback that handles events */
	final FilterTableHandler listener ; 
	
	public static final ImageIcon filterIcon = new ImageIcon(UiHelper.picPath("gfx_filter.png")) ; 
	
	
	public FilterTable( FilterTableHandler cb) {
		
		model = new FilterTableModel(this ) ;
		listener = cb ;
		sorter = new ResettingRowSorter( model, new SortChangedRunnable(this)) ;
		setModel( model ) ;
		setRowSorter( sorter ) ;
		setSurrendersFocusOnKeystroke(true);
		setDefaultRenderer( String.class, new FilterIconCellRenderer(this) ) ;
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setRowHeight( 25 ) ;
		
		getTableHeader().setReorderingAllowed( false ) ;
		getTableHeader().setToolTipText("Click to sort/unsort") ;
		
		// A null handler gives a table with no selection, drag or double-click listeners.
		if (listener != null) {
			getSelectionModel().addListSelectionListener(new FilterTableSelectionListener(this)) ;
			addMouseMotionListener(new FilterTableDragListener(this) );
			addMouseListener(new FilterTableDoubleClickListener(this) ) ;
		}
	}

	public final void refreshColumns() {
		setVisible(false) ;
		FilterTable.this.model.fireTableDataChanged() ;
		TableColumnModel tcm = getColumnModel();
		tcm.getColumn(0).setPreferredWidth( 140 );
		tcm.getColumn(1).setPreferredWidth( 300 );
		setVisible(true);
	}

	public final List<FilterSettings> getItems() {
		return model.getItems() ;
	}
	
	public final void setItems( List<FilterSettings> newItems ) {
		model.setItems( newItems ) ;
	}
	
	public final List<FilterSettings> getSelectedItems() {
		int[] ids = getSelectedRows() ;
		List<FilterSettings> items = new ArrayList<FilterSettings>( ids.length );
		for (int rowIndex : ids) {
			rowIndex = convertRowIndexToModel( rowIndex ) ;
			// Column -1 is the model's hidden accessor, which returns the FilterSettings object
			// itself instead of a cell string.
			FilterSettings item = (FilterSettings) model.getValueAt( rowIndex, -1 ) ;
			items.add( item ) ;
		}
		return items;
	}
	
	public final void removeSelected() {
		// 1) Get selected items ROW INDEX
		int[] ids = getSelectedRows() ;
		for (int i=0; i<ids.length; i++) {
			ids[i] = convertRowIndexToModel( ids[i] ) ;
		}
		// 2) Remove in ascending order, shifting each index by the number of rows already removed
		Arrays.sort( ids ); 
		for (int i=0; i<ids.length; i++) {
			int id = ids[i] ;
			// For selected model rows 7, 2 and 5, sorting gives 2, 5, 7 and the removals hit
			// indices 2, 4 and 5, since each earlier removal shifted later rows up by one.
			model.getItems().remove( id - i );
		}
	}

	public final boolean isSorted() {
		// True whenever the sorter holds any sort key, so view order may differ from list order.
		return sorter.hasSortKeys() ;
	}
}
