/*
 * Action with a caller-given label that calls onDeleteItems on its FilterStatesDialog when
 * triggered.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedRunAction extends AbstractAction {
	private FilterStatesDialog owner ;
	
	NamedRunAction( FilterStatesDialog o, String txt) {
		super( txt ) ;
		owner = o;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.onDeleteItems() ;
	}
}
