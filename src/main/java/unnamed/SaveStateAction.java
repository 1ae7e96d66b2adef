/*
 * Action for the menu's plain save entry; it calls saveFilterState with a null name.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class SaveStateAction extends AbstractAction {
	
	private Application fc ;
	
	SaveStateAction( FilterStatesMenu menu, String s, Icon i, Application fc) {
		super( s, i ) ;
		this.fc = fc ;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		fc.saveFilterState((String)null) ;
	}
}
