/*
 * Menu item for one ExternalApp entry in the tools menu. It shows the entry's name and, when
 * clicked, asks the file controller to open that entry as a one-element list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;

import javax.swing.JMenuItem;

import com.tortaria.logmx.business.ExternalApp;

final class RecentFileMenuItem extends JMenuItem implements ActionListener {

	/** Recent entry. */
	private final ExternalApp recent;

	/** Parent. */
	private ToolsMenu parent;

	public RecentFileMenuItem(ToolsMenu parent, ExternalApp recent) {

		super();
		this.parent = parent;

		// Stores a clone of the given entry; both the label and the later open request use that
		// clone.
		this.recent = (ExternalApp) recent.clone();
		this.setText(this.recent.name);
		// The item is its own listener, so a click runs the actionPerformed method below.
		this.addActionListener(this);
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {

		parent.menuAction.getFileController().openExternalApps(Collections.singletonList(recent), parent.menuAction);
	}

}
