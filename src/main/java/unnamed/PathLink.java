/*
 * Bold blue label for one breadcrumb element; path is the absolute directory a click goes to, set
 * by rebuildPathBar after construction.
 */
package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.Color;

import javax.swing.JLabel;

final class PathLink extends JLabel {
	String path=null;
	
	PathLink(FileBrowserPanel br, String title) {
		super(title);
		this.setForeground(Color.BLUE);
		this.setCursor(GuiUtils.HAND_CURSOR);
		this.setFont(br.linkFont);
		this.setToolTipText("Go to directory \"" + title + "\"");
		
		this.addMouseListener(br.linkListener);
	}
}
