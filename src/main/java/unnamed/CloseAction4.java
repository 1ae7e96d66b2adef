package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction4 extends AbstractAction {
	private FilterStatesDialog owner ;
	
	CloseAction4( FilterStatesDialog o) {
		owner = o;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.onDoubleClick() ;
	}
}
