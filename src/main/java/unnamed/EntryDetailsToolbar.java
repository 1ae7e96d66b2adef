/*
 * Builds the fixed header bar of the entry details panel: a label, then settings, find, copy and
 * word-wrap buttons. Each button is bound to a small action class that forwards the click to the
 * given EntryDetailsPanel. A double-click anywhere on the bar toggles the details area between
 * maximized and normal through EntryDetailsMouseListener. setFindAndCopyEnabled lets the owner
 * grey out find and copy together.
 */
package unnamed;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.AlignedFlowLayout;
import com.tortaria.logmx.util.gui.ExtendedToolBar;
import com.tortaria.logmx.util.gui.FixedSpacer;
import com.tortaria.logmx.util.gui.VerticalSeparator;

public final class EntryDetailsToolbar extends ExtendedToolBar {
	/**
	 * Each button takes a normal and a hover image; its normal icon is later handed to the
	 * matching action.
	 */
	private RolloverButton settingsButton = new RolloverButton(UiHelper.picPath("btn_settings.png"), UiHelper.picPath("btn_settings_hot.png"));
	private RolloverButton findButton = new RolloverButton(UiHelper.picPath("btn_find.png"), UiHelper.picPath("btn_find_hot.png"));
	private RolloverButton copyButton = new RolloverButton(UiHelper.picPath("btn_copy.png"), UiHelper.picPath("btn_copy_hot.png"));
	/**
	 * Package-private because WordWrapAction reads its selected state when clicked.
	 */
	MXToggleButton wordWrapButton = new MXToggleButton(UiHelper.picPath("btn_word_wrap.png"), UiHelper.picPath("btn_word_wrap_hot.png"));

	private AbstractAction settingsAction;
	private AbstractAction findAction;
	private AbstractAction copyAction;
	private AbstractAction wordWrapAction;

	public EntryDetailsToolbar(EntryDetailsPanel data) {
		super("Entry details", SwingConstants.HORIZONTAL);
		Color barColor = getBackground();
		setFloatable(false);
		setLayout(new AlignedFlowLayout(FlowLayout.LEFT, 2, 0));
		// One-pixel line on the top and left edges only, in a darker shade of the bar's own
		// background.
		setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, barColor.darker()));
		
		final JLabel headerLabel = new JLabel("Entry details");
		headerLabel.setOpaque(false);
		
		addMouseListener(new EntryDetailsMouseListener(this, data));
		
		add(headerLabel);
		
		add(new FixedSpacer(20));
		add(settingsButton);
		add(new VerticalSeparator());
		add(findButton);
		add(copyButton);
		add(new FixedSpacer(12));
		add(wordWrapButton);

		settingsAction = new SettingsAction(this,
				"Entry details settings...", settingsButton.getIcon(), data);

		findAction = new DetailsToolbarFindAction(this,
				"Find text in entry details...", findButton.getIcon(), data);

		copyAction = new DetailsToolbarCopyAction(this,
				"Copy entry details to clipboard", copyButton.getIcon(), data);
		
		wordWrapAction = new WordWrapAction(this,
				"Toggle word-wrap", wordWrapButton.getIcon(), data);
		
		settingsButton.setAction(settingsAction);
		// The tooltip is set after setAction because binding an action resets the tooltip from its
		// short description, which these actions don't define; the action name is reused instead.
		settingsButton.setToolTipText((String)settingsAction.getValue(Action.NAME));
		findButton.setAction(findAction);
		findButton.setToolTipText((String)findAction.getValue(Action.NAME));
		copyButton.setAction(copyAction);
		copyButton.setToolTipText((String)copyAction.getValue(Action.NAME));
		wordWrapButton.setAction(wordWrapAction);
		wordWrapButton.setToolTipText((String)wordWrapAction.getValue(Action.NAME));
		
		// The initial toggle state comes from the stored configuration.
		wordWrapButton.setSelected(AppConfig.entryDetailsWordWrap);
	}

	/**
	 * Enabling or disabling the actions also updates the buttons bound to them.
	 */
	public final void setFindAndCopyEnabled(boolean enabled) {
		findAction.setEnabled(enabled);
		copyAction.setEnabled(enabled);
	}
}
