/*
 * Action that delegates every firing to the owning FilterStatesDialog's onDoubleClick method.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ApplyFilterStateAction extends AbstractAction {
	private FilterStatesDialog owner ;
	
	ApplyFilterStateAction( FilterStatesDialog o) {
		owner = o;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.onDoubleClick() ;
	}
}
