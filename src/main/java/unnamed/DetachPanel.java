/*
 * Builds the small transparent column beside the memory bar: a detach/attach label above a hide
 * button, laid out by UiHelper.layoutGrid. DetachMouseListener reads this panel's icon fields and
 * the shared MemoryStatusPanel to handle the label. updateIcon resets the icon and tooltip after
 * the attached flag changes.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;

final class DetachPanel extends JPanel {

	/**
	 * Package-visible so DetachMouseListener can swap its icon on hover.
	 */
	JLabel detachLabel = null;
	private JLabel hideButton = null;
	
	/**
	 * Plain and hot variants for each of the detach and attach states; the hot ones are set only
	 * while the pointer is over the label.
	 */
	final ImageIcon detachIcon = new ImageIcon(UiHelper.picPath("gfx_detach.png"));
	final ImageIcon detachHotIcon = new ImageIcon(UiHelper.picPath("gfx_detach_hot.png"));
	final ImageIcon attachIcon = new ImageIcon(UiHelper.picPath("gfx_attach.png"));
	final ImageIcon attachHotIcon = new ImageIcon(UiHelper.picPath("gfx_attach_hot.png"));
	
	final MemoryStatusPanel memoryStatus;
	
	public DetachPanel(MemoryStatusPanel memoryStatus) {
	
		this.memoryStatus = memoryStatus;
		
		this.setOpaque(false);
		
		detachLabel = new JLabel(detachIcon);
		detachLabel.setToolTipText("Detach from toolbar");
		
		// Given HideMemoryAction as its Runnable, which turns timeline mode off through the file
		// controller.
		hideButton = new HoverIconLabel(
			GuiUtils.CLOSE_ICON, GuiUtils.CLOSE_HOT_ICON,
			"Hide memory status",
			new HideMemoryAction(this, memoryStatus));
			
		GridBagConstraints constraints =
			new GridBagConstraints();

		constraints.anchor = GridBagConstraints.CENTER;
		constraints.weighty = 50;
		UiHelper.layoutGrid(this,
		new Component[][] {
			{ detachLabel },
			{ hideButton }},
			-1, constraints);
					
		detachLabel.addMouseListener(new DetachMouseListener(this, memoryStatus));
	}
	
	public final void updateIcon() {
		// attached is true while the panel sits in its own window, so the label then offers to
		// attach it back.
		if (memoryStatus.attached) {
			detachLabel.setIcon(attachIcon);
			detachLabel.setToolTipText("Attach to main toolbar");
		}
		else {
			detachLabel.setIcon(detachIcon);
			detachLabel.setToolTipText("Detach from toolbar");
		}
	}
}
