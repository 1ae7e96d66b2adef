/*
 * Scroll pane for the breadcrumb bar whose preferred height always comes from
 * FileBrowserPanel.pathBarHeight, so it is 20 or 35 pixels depending on whether the horizontal
 * scrollbar shows.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

final class PathScrollPane extends JScrollPane {
	private FileBrowserPanel browser=null;
	
	PathScrollPane(FileBrowserPanel browser, Component comp,
	    int vBarPolicy, int hBarPolicy) {
		super(comp, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
		        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.browser=browser;
	}
	
	@Override
	public final Dimension getPreferredSize() {
		final Dimension dim=super.getPreferredSize();
		// Only the height is replaced; the width stays as the links' layout computes it.
		dim.height=browser.pathBarHeight();
		return dim;
	}
}
