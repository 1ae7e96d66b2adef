package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener3 implements ActionListener {
	private FilterStatesDialog owner ;
	
	OkListener3( FilterStatesDialog o) {
		owner = o;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.onOkDialog( true ) ;
		
		owner.onDeleteItems() ;
	}
}
