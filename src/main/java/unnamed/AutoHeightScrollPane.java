/*
 * A scroll pane whose minimum height follows the owning frame's description area: its row count
 * times a fixed per-row factor. The minimum width stays the superclass's.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

final class AutoHeightScrollPane extends JScrollPane {

	private FileInfoFrame fileInfoFrame;
	private float rowHeightFactor;

	AutoHeightScrollPane(
		FileInfoFrame fileInfoFrame, Component comp, int showVerticalScrollbar,
		int showHorizontalScrollbar, float rowHeightFactor) {
		super(comp, showVerticalScrollbar,
			showHorizontalScrollbar);
		this.fileInfoFrame = fileInfoFrame;
		this.rowHeightFactor = rowHeightFactor;
	}

	@Override
	public final Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		// Four rows at a factor of 20.4 give 81.6, which the cast truncates to 81 pixels.
		size.height = (int)(fileInfoFrame.descriptionArea.getRows() * rowHeightFactor);
		return size;
	}
}
