/*
 * Shows date format help when the help icon is pressed, using the owning panel's parent as the
 * dialog owner.
 */
package unnamed;

import com.tortaria.logmx.util.DialogUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 	Listens to the click on a {@link JLabel}, showing date format help.
 */
final class DateFormatHelpListener extends MouseAdapter {
	
	
	private EntriesOptionsPanel panel;

	
	DateFormatHelpListener(EntriesOptionsPanel owner) {
		this.panel = owner;
	}
	
	
	@Override
	public final void mousePressed(MouseEvent e) {
		// The note comes first, then the help page opens after the user closes it.
		DialogUtils.showInfo("Note: this feature only works with parsers\nthat handle absolute dates.", panel.parent);
		HelpDialogs.showHelp(panel.parent, "Date formats", HelpDialogs.dateFormatPage);
	}
}
