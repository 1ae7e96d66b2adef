/*
 * Builds the help window's fixed, non-floating toolbar: back and forward buttons, a home button
 * and a keep-on-top toggle. Each button is wired to an action that calls back into the owning
 * HelpDialogs. HelpDialogs reads the public back, forward and toggle fields directly to enable the
 * buttons and to set the toggle's initial state.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.AbstractAction;

import com.tortaria.logmx.util.gui.ExtendedToolBar;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class HelpToolBar extends ExtendedToolBar
{
	/**
	 * Every toolbar action reaches the help window through this field.
	 */
	HelpDialogs helpFrame = null;
	public RolloverButton backButton = null;
	public RolloverButton forwardButton = null;
	private RolloverButton homeButton = null;
	public MXToggleButton onTopButton = null;
	
	private AbstractAction backAction = null;
	private AbstractAction forwardAction = null;
	private AbstractAction homeAction = null;
	private AbstractAction onTopAction = null;
	
	public HelpToolBar(HelpDialogs helpFrame)
	{
		super("Help toolbar");
		this.setFloatable(false);
		this.setRollover(false);
		this.setBorderPainted(false);
		this.helpFrame = helpFrame;
		this.backButton = UiHelper.createIconPair(GuiUtils.LEFT_ICON, GuiUtils.LEFT_HOT_ICON);
		this.forwardButton = UiHelper.createIconPair(GuiUtils.RIGHT_ICON, GuiUtils.RIGHT_HOT_ICON);
		this.homeButton = UiHelper.createItemPair("home_small");
	
		this.onTopButton = UiHelper.createItemTriple("on_top_small");
		
		this.backAction = new HelpBackAction(this);
		this.forwardAction = new ForwardAction(this);
		this.homeAction = new HomeAction(this);
		
		this.onTopAction = new HelpOnTopAction(this);
	
		this.backButton.setAction(this.backAction);
		this.forwardButton.setAction(this.forwardAction);
		this.homeButton.setAction(this.homeAction);

		this.onTopButton.setAction(this.onTopAction);
		
		// Tooltips come after setAction because setAction replaces a button's tooltip with the
		// action's description.
		this.backButton.setToolTipText("Go to previous page");
		this.forwardButton.setToolTipText("Go to next page");
		this.homeButton.setToolTipText("Go to home page");
		this.onTopButton.setToolTipText("Window always on top");

		this.add(this.backButton);
		this.add(this.forwardButton);
		// Separators split the bar into history navigation, home, and window options.
		this.addSeparator(new Dimension(30, 10));
		this.add(this.homeButton);

		this.addSeparator(new Dimension(30, 10));
		this.add(this.onTopButton);
	}
	
}
