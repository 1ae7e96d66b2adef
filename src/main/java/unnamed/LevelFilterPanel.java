/*
 * Shows level groups as a vertical list of check-box and label rows, with a slider beside it, so
 * the user can pick a group. Selecting a group ticks it and every group with a higher index, and
 * clears the lower ones. Indexes are 1-based: the first group in the list is skipped, so index i+1
 * maps to labels[i], and rows are stacked with the highest index on top. Labels, the slider, the
 * mouse wheel and the popup menu all route into updateSelection, which recolours rows, bolds the
 * selected label, repaints the slider and notifies listeners unless notifying is off.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LevelGroup;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class LevelFilterPanel extends JPanel 
{
	/**
	 * 1-based index of the chosen group; stays -1 until the constructor's first selection.
	 */
	int selectedIndex = -1;
	/**
	 * Number of rows, one fewer than the number of groups; checkIndex accepts 1 to count.
	 */
	int count = 3;
	JLabel[] labels = null;
	JCheckBox[] checkBoxes = null;
	private JPanel listPanel = null;
	private JPanel sidePanel = null;
	private Font normalFont = null;
	private Font boldFont = null;

	private final MouseListener labelMouseListener;
	private final MouseListener popupListener;
	private final ItemListener checkBoxListener;
	
	
	/**
	 * Set false while updateSelection changes rows and true again once it finishes.
	 */
	boolean ready = true;	

	/**
	 * When false, fireStateChanged does nothing.
	 */
	private boolean notifying = true;
	private List<ChangeListener> changeListeners = new ArrayList<ChangeListener>(2);
	final LevelsMenu popupMenu = new LevelsMenu(this);
	
	static final Color unselectedColor = Color.GRAY;
	static final Color selectedColor = new Color(134, 177, 242);
	static final Color darkColor = new Color(50, 50, 50);
	static final RenderingHints antialiasingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	static final Composite alphaComposite70 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f);
	static final Composite alphaComposite60 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
	
	public LevelFilterPanel(List<LevelGroup> groups, int activeIndex)
	{
		super(new BorderLayout());

		// This changes the shared static hints object, so every panel adds the render-quality key.
		antialiasingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
		this.initFonts();
		
		this.sidePanel = new LevelSlider(this);
		this.listPanel = new JPanel();
		this.add(this.sidePanel, BorderLayout.WEST);
		this.add(this.listPanel, BorderLayout.CENTER);
		this.popupListener = new LevelFilterPopupListener(this);
		
		this.sidePanel.addMouseListener(this.popupListener);
		this.labelMouseListener = new LabelMouseListener(this);
		this.checkBoxListener = new LevelCheckListener(this);
		this.addMouseWheelListener(new ScrollWheelHandler(this));
		this.addMouseListener(this.popupListener);
		this.setItems(groups);
		this.setSelection(activeIndex, false);
	}	
	
	/**
	 * Detaches listeners from the old rows, rebuilds every row from groups, then restores the
	 * previous index.
	 */
	public final void setItems(List<LevelGroup> groups)
	{
		final int oldIndex = this.selectedIndex;

		// Example: four groups give three rows, named from groups 1 to 3; a single group gives
		// none.
		String[] tabNames = new String[groups.size() -1]; // the first group is skipped
		for (int i = 1; i < groups.size(); i++)
			tabNames[i-1] = groups.get(i).joinNames(AppConfig.nbMaxLevelsPerGroupInSlider);

		LevelFilterPanel parent = LevelFilterPanel.this;
		GridBagLayout layout = new GridBagLayout();
		if (parent.labels != null)
		{
			for (int i = 0; i < parent.labels.length; i++)
			{
				JLabel label = parent.labels[i];
				JCheckBox cb = parent.checkBoxes[i];
				parent.listPanel.remove(label);
				parent.listPanel.remove(cb);
				label.removeMouseListener(parent.labelMouseListener);
				label.removeMouseListener(parent.popupListener);
				cb.removeItemListener(parent.checkBoxListener);
				cb.removeMouseListener(parent.popupListener);
			}
		}

		parent.count = tabNames.length;
		parent.labels = new JLabel[tabNames.length];
		parent.checkBoxes = new JCheckBox[tabNames.length];
		parent.listPanel.setLayout(layout);		

		GridBagConstraints gridConstraints = new GridBagConstraints();
		int y=0;
		
		// rows are laid out from the last group to the first
		for (int i = tabNames.length-1; i >= 0; i--)
		{
			parent.labels[i] = new JLabel(tabNames[i]);
			parent.labels[i].setToolTipText(tabNames[i]);
			parent.labels[i].setCursor(GuiUtils.HAND_CURSOR);
			parent.labels[i].addMouseListener(parent.labelMouseListener);
			parent.labels[i].addMouseListener(parent.popupListener);
	
			gridConstraints.gridx = 0;
			gridConstraints.gridy = y++;
			gridConstraints.weightx = 0;
			gridConstraints.weighty = 1.0;
			gridConstraints.anchor = GridBagConstraints.WEST;
			
			parent.checkBoxes[i] = new CheckBoxIcon();
			parent.checkBoxes[i].addItemListener(parent.checkBoxListener);
			parent.checkBoxes[i].addMouseListener(parent.popupListener);
			layout.setConstraints(parent.checkBoxes[i], gridConstraints);
			parent.listPanel.add(parent.checkBoxes[i]);
			
			gridConstraints.gridx = 1;
			gridConstraints.weightx = 1.0;
			gridConstraints.weighty = 1.0;
			gridConstraints.anchor = GridBagConstraints.WEST;
			
			layout.setConstraints(parent.labels[i], gridConstraints);			
			
			parent.listPanel.add(parent.labels[i]);
		}
		
		// On the first call from the constructor oldIndex is -1, so checkIndex throws and index 1
		// is selected; the constructor then applies activeIndex.
		try
		{
			// re-setup same selection as before
			this.updateSelection(oldIndex, false, true, true);
		}
		catch (Exception e)
		{
			// had a problem with updateSelection(): simply set first tab selected
			this.setSelection(1, false);
		}
	}
	

	/**
	 * forceUpdate redoes the work for an unchanged index. With updateState false, check boxes and
	 * colours are left as they are and only fonts and notification run.
	 */
	final synchronized void updateSelection(int index, boolean boost, boolean updateState, boolean forceUpdate)
	{
		this.checkIndex(index);
		
		if (this.selectedIndex == index && !forceUpdate)
			return;
		
		final int oldIndex = this.selectedIndex;
		this.selectedIndex = index;

		JLabel label = null;
		// Notifications are muted while the rows change and the earlier flag is restored
		// afterwards, so fireStateChanged calls made during the loop are dropped.
		boolean notifying = this.notifying;
		this.ready = false;
		this.notifying = false;
		for (int i=0; i < this.labels.length; i++)
		{
			label = this.labels[i];
			
			if (updateState)
			{
				if (i+1 >= this.selectedIndex)
				{					
					boolean lit = true;
					// With boost, only rows between the old and new index are ticked, and rows
					// past that range keep their state. Example with five rows, old 4, new 2: rows
					// 2 to 4 are ticked, row 5 is left alone and row 1 is cleared.
					if (boost)
					{
						final int fromIndex = Math.min(oldIndex, this.selectedIndex);
						final int toIndex = Math.max(oldIndex, this.selectedIndex);
						lit = ((i+1) <= toIndex) && ((i+1) >= fromIndex);
					}
					
					if (lit)
					{
						this.labels[i].setForeground(selectedColor);
						this.checkBoxes[i].setSelected(true);
					}
				}
				else
				{
					this.labels[i].setForeground(unselectedColor);
					this.checkBoxes[i].setSelected(false);
				}
			}
			
			// Only the selected row is bold, whether or not updateState is set.
			if (i+1 == this.selectedIndex)
				label.setFont(this.boldFont);			
			else
				label.setFont(this.normalFont);
		}

		this.ready = true;
		this.notifying = notifying;
		this.sidePanel.repaint();
		this.fireStateChanged();
		return;
	}

	/**
	 * After any failure it retries with index 1 and no boost, and gives up if that also fails.
	 */
	public final void setSelection(int index, boolean boost)
	{
		while (true)
		{
			try
			{
				this.updateSelection(index, boost, true, false);
				return;
			}
			catch (Exception e)
			{
				// retry with the first tab selected
				e.printStackTrace();
				if (index == 1 && !boost)
					return;
				boost = false;
				index = 1;
			}
		}
	}
	
	
	final synchronized void fireStateChanged()
	{
		if (!this.notifying)
			return;
			
		// Listeners receive a null event.
		for (ChangeListener l: this.changeListeners)
			l.stateChanged(null);
	}
	
	public final void addSelectionListener(ChangeListener listener)
	{
		this.changeListeners.add(listener);
	}

	public final int getCount() {return this.count;}
	public final int getSelectedIndex() {return this.selectedIndex;}
	/**
	 * Takes a 1-based index, like the other selection methods.
	 */
	public final boolean isTabSelected(int index) { return (this.checkBoxes[index-1].isSelected()); }	
	public final boolean[] getSelectionStates()
	{
		// Slot 0 is unused and stays false, so positions match the 1-based indexes; three rows
		// give an array of four.
		boolean[] states = new boolean[this.checkBoxes.length+1];
		for (int i = 0; i < this.checkBoxes.length; i++)
			states[i+1] = this.checkBoxes[i].isSelected();
			
		return states;
	}

	/**
	 * Only ticks the box; selectedIndex and label fonts are not changed here.
	 */
	public final synchronized void selectTab(int index, boolean automaticSelection)
	{
		this.checkIndex(index);		
		if (!this.checkBoxes[index-1].isSelected())
			this.checkBoxes[index-1].setSelected(true);
	}
	
	public final synchronized void setSelectionStates(boolean[] states)
	{
		// Expects the layout produced by getSelectionStates, with the unused slot 0.
		if (states.length != this.checkBoxes.length+1)
			throw new IllegalArgumentException("invalid states tab size: " + states.length + ", expected: " + (this.checkBoxes.length+1));
		
		// Listeners are not told about these changes, and no fireStateChanged follows.
		this.notifying = false;
		for (int i = 0; i < this.checkBoxes.length; i++)
			this.checkBoxes[i].setSelected(states[i+1]);
			
		this.notifying = true;
	}

	private void checkIndex(int index)
	{
		// Valid indexes run from 1 to count.
		if ((index > this.count) || (index <= 0))
			throw new IllegalArgumentException("invalid specified value: " + index);
	}
	
	/**
	 * True only when both arrays have the same length and the same value at every position.
	 */
	public final static boolean areStatesEqual(boolean[] s1, boolean[] s2)
	{
		if (s1.length != s2.length)
			return false;
			
		for (int i = 0; i < s1.length; i++)
			if (s1[i] != s2[i])
				return false;
				
		return true;
	}
	
	/**
	 * Takes both fonts from a new JLabel's default font. In the constructor sidePanel is still
	 * null at this point, so no label is refreshed then.
	 */
	public final void initFonts()
	{
		JLabel aLabel = new JLabel();
		this.normalFont = aLabel.getFont();
		this.boldFont = this.normalFont.deriveFont(Font.BOLD);
		
		// when the panel is already built, refresh the label fonts
		if (this.sidePanel != null)
			this.updateSelection(this.selectedIndex, true, false, true);		
	}
}
