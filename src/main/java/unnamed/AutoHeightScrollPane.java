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
		super(comp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.fileInfoFrame = fileInfoFrame;
		this.rowHeightFactor = rowHeightFactor;
	}

	@Override
	public final Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		size.height = (int)(fileInfoFrame.descriptionArea.getRows() * rowHeightFactor);
		return size;
	}
}
