/*
 * OK handler for FilterStatesDialog: it calls onOkDialog(true) first and then onDeleteItems,
 * always in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterStatesOkListener implements ActionListener {
	private FilterStatesDialog owner ;
	
	FilterStatesOkListener( FilterStatesDialog o) {
		owner = o;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.onOkDialog( true ) ;
		
		owner.onDeleteItems() ;
	}
}
