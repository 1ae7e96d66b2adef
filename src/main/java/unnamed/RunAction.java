/*
 * Unlabelled action that calls editSelectedState on its FilterStatesDialog when triggered.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RunAction extends AbstractAction {
	private FilterStatesDialog owner ;
	
	RunAction( FilterStatesDialog o) {
		owner = o;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.editSelectedState() ;
	}
}
