/*
 * Menu action for one saved filtering state; triggering it applies that FilterSettings through the
 * static Application.applyFilterState.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.tortaria.logmx.business.FilterSettings;

final class LoadStateAction extends AbstractAction {
	
	private Application fc ;
	private FilterSettings fs ;
	
	LoadStateAction( FilterStatesMenu menu, String s, Icon i, Application fc, FilterSettings fs) {
		super( s, i ) ;
		this.fc = fc ;
		this.fs = fs ;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Application.applyFilterState( fs ) ;
	}
}
