/*
 * Menu action that asks the Application instance to show the filter state manager.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ManageStatesAction extends AbstractAction {
	
	private Application fc ;
	
	ManageStatesAction( FilterStatesMenu menu, String s, Application fc) {
		super( s ) ;
		this.fc = fc ;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		fc.showFilterStateManager() ;
	}
}
