/*
 * Builds the main horizontal toolbar from the configured button IDs, followed by a panel holding
 * the path field, the load label and, optionally, the memory status panel. rebuildButtons clears
 * and recreates every button, so the field and panels built in the constructor must exist before
 * its first call. showMemoryStatus and removeMemoryStatus move the memory panel in and out of the
 * load panel, and both need setMemoryStatus to have been called first. A single popup listener on
 * the toolbar and on each button opens the customize menu.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.ExtendedToolBar;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class MainToolBar extends ExtendedToolBar {

	private FileDragTextField searchField = null;
	JLabel loadLabel = null;

	final MainWindow mainWindow;

	private MemoryStatusPanel memoryStatus = null;
	private JPanel loadPanel = null;
	private JPanel toolbarPanel = null;
	ToolBarPopupMenu popupMenu = null;
	
	private final MouseListener popupListener;
	
	static final Icon loadIcon = new ImageIcon(UiHelper.picPath("OK_btn.png"));
	static final Icon loadIconHot = new ImageIcon(UiHelper.picPath("OK_btn_hot.png"));
	public static final Icon errorIcon = new ImageIcon(UiHelper.picPath("gfx_error_file.png"));
	
	private static final Dimension separatorSize = new Dimension(25,10);

	public MainToolBar(MainWindow mainWindow) {

		super("LogMX toolbar", SwingConstants.HORIZONTAL);

		this.mainWindow = mainWindow;

		// Disable floatable, rollover and border painted
		this.setFloatable(false);
		this.setRollover(false);
		this.setBorderPainted(false);

		// This one listener is shared by the toolbar and every button, so all of them open the
		// same lazily built popup menu.
		this.popupListener = new ToolBarPopupListener(this);
		
		this.searchField = new FileDragTextField(this);
	
		loadLabel = new JLabel(loadIcon);
		loadLabel.setToolTipText("Load log file");
		loadLabel.addMouseListener(new LoadIconListener(this));

		loadPanel = new JPanel(new BorderLayout(4,0));
		loadPanel.setOpaque(false);
		loadPanel.add(loadLabel, BorderLayout.CENTER);

		toolbarPanel = new JPanel(new BorderLayout(1,1));
		toolbarPanel.setOpaque(false);
		// These panels outlive rebuildButtons, which adds toolbarPanel back after the buttons each
		// time.
		toolbarPanel.setBorder(BorderFactory.createEmptyBorder(9,10,9,4));
		toolbarPanel.add(searchField, BorderLayout.CENTER);
		toolbarPanel.add(loadPanel, BorderLayout.EAST);

		this.addMouseListener(popupListener);

		rebuildButtons();
	}
	
	final void loadFile() {
		// Ignored while a load is in progress, so repeated clicks don't start a second load.
		if (!mainWindow.isLoading()) {
			mainWindow.openFilePath(searchField.getText());
		}
	}

	public final FileDragTextField getSearchField() {
		return searchField;
	}

	public final void updateLoadEnabled() {
		loadLabel.setEnabled(!mainWindow.isLoading());
	}

	public final void showMemoryStatus() {

		// The detached window is disposed first, then the panel goes back next to the load label
		// and the toolbar panel is laid out again.
		memoryStatus.closeWindow();
		loadPanel.add(memoryStatus, BorderLayout.EAST);
		toolbarPanel.validate();
	}

	public final void hideMemoryStatus() {

		removeMemoryStatus();
		// The panel leaves the toolbar before showWindow puts it into a new frame.
		memoryStatus.showWindow();
	}

	public final void removeMemoryStatus() {

		loadPanel.remove(memoryStatus);
		toolbarPanel.validate();
	}

	public final void setMemoryStatus(MemoryStatusPanel memoryStatus) {
		this.memoryStatus = memoryStatus;
	}

	public final void rebuildButtons() {

		// Drops the old buttons and toolbarPanel; the loop re-adds buttons in
		// AppConfig.toolbarButtons order.
		removeAll();

		ResourceKeys resourceKeys = ResourceKeys.getInstance();
		AbstractButton button = null;

		for (String menuID : AppConfig.toolbarButtons) {

			MenuAction action = resourceKeys.getAction(menuID);
			// An ID with no registered action becomes a 25x10 separator. For example, the IDs
			// action, unknown, action give button, gap, button.
			if (action == null) {
				// Toolbar separator
				addSeparator(separatorSize);
				continue;
			}

			// Include the keystrokes in the tooltip
			StringBuilder tooltip = new StringBuilder(action.getTooltip());
			KeyStroke accelerator = action.getKeyStroke();
			// With accelerators shown, the tooltip becomes the action tooltip, two spaces, then
			// the key text in parentheses.
			if (AppConfig.showAccelerators && accelerator != null) {
				tooltip.append("  (")
					.append(GuiUtils.keyStrokeToText(accelerator))
					.append(')');
			}

			AbstractAction buttonAction = action;
			// SIMPLE and popup-type buttons both use an icon pair, and BISTATE uses an icon
			// triple. Any type other than SIMPLE or BISTATE gets a ToolbarButtonAction that shows
			// the menu action's popup, and the menu action is given it as its delegate.
			if (action.getType() == ActionType.SIMPLE) {
				// Create simple toolbar button
				button = UiHelper.createIconPair(
					action.getSmallIcon(), action.getIcon());
			}
			else if (action.getType() == ActionType.BISTATE) {
				// Create bi-state toogle toolbar button
				button = UiHelper.createIconTriple(
					action.getSmallIcon(), action.getIcon());
			}
			else {
				// Create popup-menu toolbar button
				button = UiHelper.createIconPair(
					action.getSmallIcon(), action.getIcon());
				buttonAction = new ToolbarButtonAction(this, action, button);
				action.setDelegate(buttonAction);
			}

			button.setAction(buttonAction);
			button.setToolTipText(tooltip.toString());
			button.addMouseListener(popupListener);
			add(button);
		}
		
		add(toolbarPanel);
		// Lays out the new set of buttons again and repaints, since removeAll and add change the
		// children.
		revalidate();
		invalidate();
		repaint();
	}
}
