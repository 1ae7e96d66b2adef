/*
 * Titled panel for monitoring options: a check box that turns monitoring on, a tail size choice,
 * and a label listing the chosen alert names beside an icon that opens the alerts editor. The tail
 * size starts from AppConfig, and the size and alert controls start disabled. TailToggleListener
 * enables them when the box is ticked and informs the EncodingSourcePanel. loadSettings fills the
 * panel from stored values, and applySettings copies the choices into a MergeSettings and saves
 * the tail size back to AppConfig.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

// Panel used to configure Auto-refresh mode
public final class TailSettingsPanel extends TitledPanel {
	/**
	 * Package-visible so TailToggleListener can read its state; setControlsEnabled never disables
	 * it.
	 */
	JCheckBox monitorBox = new JCheckBox("Monitor file, using initial tail size: ");
	private JLabel tailSizeLabel = new JLabel();
	private com.tortaria.logmx.util.gui.HoverIconLabel alertsEditor = null;
	/**
	 * Names of the chosen alerts, shown by refreshAlertsLabel; loadSettings may replace it with
	 * the caller's own list.
	 */
	private List<String> alertNames = new ArrayList<String>(2);
	private JComboBox<String> tailSizeCombo = new JComboBox<String>(new String[] {
		"Small (1 Kb, last ~4 entries)",
		"Medium (10 Kb, last ~40 entries)",
		"Large (500 Kb, last ~2000 entries)",
		"Whole file (may not be used for big files)"
	});
	/**
	 * Receives mode 1 enable changes through TailToggleListener and supplies the parent dialog for
	 * the alerts editor.
	 */
	private final EncodingSourcePanel listener;
	
	public TailSettingsPanel(EncodingSourcePanel listener) {
		super(new BorderLayout(0,0), "Tail settings (auto-refresh)");
		this.listener = listener;
		// Init components
		alertsEditor = new com.tortaria.logmx.util.gui.HoverIconLabel(
			com.tortaria.logmx.util.gui.GuiUtils.ADD_13_ICON, com.tortaria.logmx.util.gui.GuiUtils.ADD_13_HOT_ICON,
			"Edit alerts to use for this monitoring", new EditAlertsTask(this)
		);
		monitorBox.setBackground(Color.WHITE);
		// Ticking or unticking the box enables or disables the other controls and notifies the
		// listener.
		monitorBox.addItemListener(new TailToggleListener(this, listener));
		// Panel inside the panel...
		JPanel firstLine = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)); firstLine.setOpaque(false);
		JPanel secondLine = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0)); secondLine.setOpaque(false);
		JPanel center = new JPanel(new GridLayout(2,1));
		center.add(firstLine);
		center.add(secondLine);
		center.setOpaque(false);
		center.setBorder(new EmptyBorder(5, 20, 0, 0));
		// Build layout
		firstLine.add(monitorBox);
		firstLine.add(tailSizeCombo);
		secondLine.add(tailSizeLabel);
		secondLine.add(alertsEditor);
		JLabel info = new JLabel(
			"You will also be able to set alerts and maximal number of entries to display in Auto-refresh panel.",
			com.tortaria.logmx.util.gui.GuiUtils.INFO_ICON, SwingConstants.LEFT
		);
		info.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		add(center, BorderLayout.CENTER);
		add(info, BorderLayout.SOUTH);
		// Set mode from configuration
		if(com.tortaria.logmx.AppConfig.tailSize == SizeLimit.SMALL) tailSizeCombo.setSelectedIndex(0);
		else if(com.tortaria.logmx.AppConfig.tailSize == SizeLimit.MEDIUM) tailSizeCombo.setSelectedIndex(1);
		else if(com.tortaria.logmx.AppConfig.tailSize == SizeLimit.LARGE) tailSizeCombo.setSelectedIndex(2);
		else tailSizeCombo.setSelectedIndex(3);
		// Set component to disabled state
		setControlsEnabled(false);
		// alertNames is still empty here, so the label shows "(none)" with the add icons.
		refreshAlertsLabel();
	}
	/**
	 * Covers every control except monitorBox, which has to stay usable so monitoring can be turned
	 * back on.
	 */
	protected final void setControlsEnabled(boolean enabled) {
		tailSizeCombo.setEnabled(enabled);
		tailSizeLabel.setEnabled(enabled);
		alertsEditor.setEnabled(enabled);
	}
	protected final void editAlerts() {
		// Converts the stored names into Alert objects so the dialog opens with them preselected.
		List<com.tortaria.logmx.business.Alert> h = com.tortaria.logmx.business.Alert.findByNames(alertNames);
		AlertsDialog dlg = new AlertsDialog(null, listener.getDialog());
		List<com.tortaria.logmx.business.Alert> c = dlg.showAlerts(h);
		// A null result means the dialog was not confirmed, so the current names and label stay as
		// they are.
		if(c == null) return;
		// User has clicked on "OK": read and save list of alerts
		alertNames.clear();
		for(com.tortaria.logmx.business.Alert a : c) alertNames.add(a.alertName);
		refreshAlertsLabel();
	}
    // Apply auto-refresh settings
	public final void applySettings(MergeSettings settings) {
		settings.timeMerge = monitorBox.isSelected();
		// Indices 0 to 2 map to SMALL, MEDIUM and LARGE; any other index, including 3, gives
		// ALL_FILE.
		switch(tailSizeCombo.getSelectedIndex()) {
			case 0: settings.sizeLimit = SizeLimit.SMALL; break;
			case 1: settings.sizeLimit = SizeLimit.MEDIUM; break;
			case 2: settings.sizeLimit = SizeLimit.LARGE; break;
			default: settings.sizeLimit = SizeLimit.ALL_FILE; break;
		}
		// The same list object is shared, not copied, so later alert edits in this panel show
		// through settings.paths.
		settings.paths = alertNames;
		// Save config
		com.tortaria.logmx.AppConfig.tailSize = settings.sizeLimit;
	}
	// Updates alerts name panel
	private void refreshAlertsLabel() {
		// Update edit label & icons
		StringBuilder sb = new StringBuilder("Alerts to use: ");
		// An empty list shows "(none)" with the add icons; otherwise the edit icons are used.
		if(alertNames.size() == 0) {
			sb.append("(none)");
			alertsEditor.setNormalIcon(com.tortaria.logmx.util.gui.GuiUtils.ADD_13_ICON);
			alertsEditor.setHoverIcon(com.tortaria.logmx.util.gui.GuiUtils.ADD_13_HOT_ICON);
		} else {
			// For the names a and b, the label becomes "Alerts to use: [a], [b]".
			for(Iterator<String> it=alertNames.iterator(); it.hasNext(); ) {
				sb.append('[').append(it.next()).append(']');
				if(it.hasNext()) sb.append(", ");
			}
			alertsEditor.setNormalIcon(com.tortaria.logmx.util.gui.GuiUtils.EDIT_ICON);
			alertsEditor.setHoverIcon(com.tortaria.logmx.util.gui.GuiUtils.EDIT_HOT_ICON);
		}
		// Applies the new normal icon right away instead of keeping the previously displayed one.
		alertsEditor.setIcon(alertsEditor.getNormalIcon());
		tailSizeLabel.setText(sb.toString());                   
	}
	public final void loadSettings(boolean timeMerge, SizeLimit sizeLimit, List<String> paths) {
		monitorBox.setSelected(timeMerge);
		// The combo index comes from the constant's ordinal, so the combo entries must follow
		// SizeLimit's declaration order; null keeps the current choice.
		if(sizeLimit != null) tailSizeCombo.setSelectedIndex(sizeLimit.ordinal());
		// Keeps the caller's list itself, so editAlerts later clears and refills that same list.
		alertNames = paths;
		refreshAlertsLabel();
	}
	public final void deselectMonitor() {
		// If the box was ticked, unticking it fires TailToggleListener, which disables the
		// controls.
		monitorBox.setSelected(false);
	}
	public final void resetMonitor() {
		deselectMonitor();
	}
	public final Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		// A zero minimum height lets an enclosing layout shrink this panel vertically without
		// limit.
		d.height = 0;
		return d;
	}
}
