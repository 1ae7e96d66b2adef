package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogFilter;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;
import com.tortaria.logmx.util.log.AppLogger;

public final class FilterBarPanel extends JPanel
{
	final ViewModel session;
	private JPanel filterListPanel = null;
	private JPanel buttonPanel = null;

	// Filter rows
	List<FilterRowPanel> filters = new ArrayList<FilterRowPanel>();

	// Buttons
	JLabel addButton = null, recentButton = null, applyButton = null;
	JLabel showFiltersLabel = new JLabel();
	private HoverIconLabel foldButton = null;

	MainWindow appContext = null;
	private boolean showApplyButton = false;
	boolean collapsed = false;
	private final boolean leftAligned;
	FilterSetMenu recentPopup = null;
	private JDialog dialog = null;

	private static final ImageIcon
		reuseIcon    = new ImageIcon(UiHelper.picPath("gfx_filter_reuse.png")),
		reuseHotIcon = new ImageIcon(UiHelper.picPath("gfx_filter_reuse_hot.png")),
		applyIcon    = new ImageIcon(UiHelper.picPath("gfx_filter_apply.png")),
		applyHotIcon = new ImageIcon(UiHelper.picPath("gfx_filter_apply_hot.png")),
		foldUpIcon     = new ImageIcon(UiHelper.picPath("gfx_fold_up.png")),
		foldUpHotIcon    = new ImageIcon(UiHelper.picPath("gfx_fold_up_hot.png")),
		foldDownIcon     = new ImageIcon(UiHelper.picPath("gfx_fold_down.png")),
		foldDownHotIcon    = new ImageIcon(UiHelper.picPath("gfx_fold_down_hot.png"));
	
	private static final AppLogger logger = AppLogger.getLogger("EFP");

	public FilterBarPanel(final ViewModel session, boolean addApplyButton)
	{
		this(session, addApplyButton, false);
	}

	public FilterBarPanel(final ViewModel session, boolean addApplyButton, final boolean leftAligned)
	{
		super(new BorderLayout());
		this.session = session;
		this.showApplyButton = addApplyButton;
		appContext = MainWindow.getInstance();
		this.leftAligned = leftAligned;

		// Build buttons
		addButton     = new HoverIconLabel(GuiUtils.ADD_ICON, GuiUtils.ADD_HOT_ICON, "Add a filter", new Runnable() { public final void run() { addFilter(session); } });
		recentButton  = new HoverIconLabel(reuseIcon, reuseHotIcon, "Recently used filters", new Runnable() { public final void run() { if(recentButton.isEnabled()) recentPopup.show(addButton, 22, 22); } });
		applyButton   = new HoverIconLabel(applyIcon, applyHotIcon, "<HTML>Apply filter(s) (<B>ENTER</B> key)</HTML>", new Runnable() { public final void run() { if(applyButton.isEnabled()) applyFilters(true, true); } });
		foldButton = new HoverIconLabel(foldUpIcon, foldUpHotIcon, "Fold up filters panel", new Runnable() { public final void run() { toggleCollapsed(); }});

		// Fold button is initially invisible
		foldButton.setVisible(false);

		// Create the recent popup
		recentPopup = new FilterSetMenu(this);

		// Build the button panel
		JPanel top = new JPanel(new GridBagLayout());
		top.setBorder(new EmptyBorder(1, 0, 4, 0));
		top.setOpaque(false);
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(2, 4, 2, 4);

			// Row 1
			gbc.gridx = gbc.gridy = 0; gbc.gridwidth = 3;
			top.add(foldButton, gbc);

			// Row 2
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			top.add(addButton, gbc);

			gbc.gridx++;
			top.add(recentButton, gbc);

			if(showApplyButton)
			{
				gbc.gridx++;
				top.add(applyButton, gbc);
			}
		}

		buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.add(top, BorderLayout.SOUTH);
		buttonPanel.setOpaque(false);

		// Create label
		showFiltersLabel.setHorizontalAlignment(SwingConstants.CENTER);
		showFiltersLabel.setCursor(GuiUtils.HAND_CURSOR);
		showFiltersLabel.setBorder(new EmptyBorder(0, 0, 2, 0));
		showFiltersLabel.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent e)
			{
				toggleCollapsed();
			} });

		// The main panel
		filterListPanel = new JPanel(null);
		filterListPanel.setLayout(new BoxLayout(filterListPanel, BoxLayout.Y_AXIS));

		// Layout
		relayout();

		// Add a filter
		addFilter(this.session);
	}
	
	final void relayout()
	{
		// Relayout panel
		removeAll();
		add(collapsed ? showFiltersLabel : filterListPanel, BorderLayout.CENTER);
		add(buttonPanel, leftAligned ? BorderLayout.WEST : BorderLayout.EAST);
		revalidateAll();
	}

	/**
	 * Add a filter
	 */
	public final FilterRowPanel addFilter(ViewModel session)
	{
		FilterRowPanel c;
		
		// In left-aligned mode, if there is only one filter and it's collapsed,
		// just expand it and return it
		if(leftAligned && filters.size() == 1 && filters.get(0).isCollapsed())
		{
			c = filters.get(0);
			c.setCollapsed(false);
		}
		else
		{
			// Add the new filter
			c = new FilterRowPanel(session, this);
			
			// If this is left-aligned mode and it's the first filter, collapse it
			if(leftAligned && filters.size() == 0)
				c.setCollapsed(true);
			
			filterListPanel.add(c);
			filters.add(c);
			
			// Update all rows
			updateAllRows();
		}
		
		revalidateAll();

		// Update condition graphics and remove button
		updateRowFlags();

		// Update panel state
		updateState();

		return c;
	}

	// Remove a filter
	public final void removeFilter(FilterRowPanel c)
	{
		// If this is the last one, don't remove it, just clear it out
		if(filters.size() == 1)
		{
			c.reset();

			if(showApplyButton)
				MainWindow.getInstance().getFileController().setPanelsVisible(false, true);
			
			// In left-aligned mode, collapse the row
			if(leftAligned)
				filters.get(0).setCollapsed(true);

			// Unhighlight all rows
			clearAllRows();
			
			return;
		}

		// Remove
		filterListPanel.remove(c);
		filters.remove(c);
		revalidateAll();

		// Updates condition graphics and remove flag
		updateRowFlags();

		// Update panel
		updateState();

		// Update all rows
		updateAllRows();
	}

	// Set graphics and state for conditions
	private final void updateRowFlags()
	{
		boolean removeVisible = filters.size() > 1;

		int i = 0;
		for(FilterRowPanel c : filters)
		{
			c.setControlsVisible(i++ != 0, removeVisible);			
			removeVisible = false;
		}
	}

	// Revalidate everything
	private final void revalidateAll()
	{
		revalidatePanel(this);
		revalidatePanel(filterListPanel);
	}
	
	private final static void revalidatePanel(JPanel panel)
	{
		panel.updateUI();
		panel.validate();
		panel.doLayout();
		panel.repaint();
	}

	public final void applyFilters(boolean refresh, boolean saveFilters)
	{
		// Build list of filters
		List<LogFilter> filters = null;
		try { filters = getFilters(); } catch(Exception e) { return; }

		if(saveFilters)
		{
			// Create a filter set and store it to recent filters
			FilterSet fs = new FilterSet(filters);
			FilterSetMenu.addFilterSet(fs);
		}

		// Set filters on current tab
		ViewModel ds = appContext.getCurrentTab();
		ds.setFilters(filters);

		// Refresh tab
		if(refresh)
			appContext.refreshTab(ds, false, true);

		final LogEntry entry;
		if((entry = ds.getSelectedEntry()) != null)
		{
			SwingUtilities.invokeLater(new Runnable() {
				public final void run()
				{
					appContext.getFileController().focusEntry(entry, null, null, true, false, false);
				} });
		}
	}

	// Replace the rows' contents with the given filters
	public final void setFilters(List<LogFilter> list)
	{
		int size = list.size();

		// Remove surplus rows
		while(filters.size() > size)
		{
			removeFilter(filters.get(0));
			if(list.isEmpty() && filters.size() == 1)
				return;
		}

		// Add missing rows
		while(filters.size() < size)
			addFilter(session);

		int i = 0;
		for(FilterRowPanel f : filters)
		{
			f.setCollapsed(false);
			f.setFilter(list.get(i++));
		}

		updateState();
	}

	// Returns a list of filters
	public final List<LogFilter> getFilters()
		throws Exception
	{
		List<LogFilter> filters = new ArrayList<LogFilter>(this.filters.size());
		int i = 1;

		for(FilterRowPanel f : this.filters)
		{
			try { filters.add(f.buildFilter()); i++; }
			catch(PatternSyntaxException e)
			{
				String message = "Invalid regular expression syntax on filter #" + i;
				DialogUtils.showError(message + ":\n\n" + AppUtils.describeException(e), appContext);
				throw new Exception(message, e);
			}
			catch(Exception e)
			{
				DialogUtils.showError("Filter #" + i + " is not valid:\n\n" + AppUtils.describeException(e), appContext);
				throw e;
			}
		}

		return filters;
	}

	@Override
	public final void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		addButton.setEnabled(enabled);
		applyButton.setEnabled(enabled);
		recentButton.setEnabled(enabled);

		for(FilterRowPanel f : filters)
			f.setEnabled(enabled);
	}

	// Apply button state
	public final boolean isApplyEnabled()
	{
		return showApplyButton;
	}

	// Show recent filters
	public final void showRecentFilters()
	{
		FilterSetMenu.removeInstance(recentPopup);
	}

	// Refresh all row levels
	public final void refreshAllRows()
	{
		for(FilterRowPanel fr : filters)
			fr.populateLevels();
	}

	// Reload fields of all rows
	public final void reloadAllRows()
	{
		for(FilterRowPanel fr : filters)
			fr.reloadFields();
	}

	// Refresh last row
	public final void refreshLastRow()
	{
		if(!filters.isEmpty())
			filters.get(filters.size()-1).focusValue();
	}

	// Set start and end date filters
	public final void setDateRange(Date start, Date end)
	{
		boolean forceApply = start != null && end != null;
		
		// Missing dates fall back to LogFilter.EPOCH
		if(start == null)
			start = LogFilter.EPOCH;
		
		if(end == null)
			end = LogFilter.EPOCH;

		// Create filters
		final List<LogFilter> dateFilters = new ArrayList<LogFilter>(2);
		try
		{
			dateFilters.add(new LogFilter(true, LogLevel.DATE, (byte) 8, start, forceApply));
			dateFilters.add(new LogFilter(true, LogLevel.DATE, (byte) 9, end, forceApply));
		}
		catch(Exception e) { e.printStackTrace(); }

		// Load active filters and replace the date filters in it
		try
		{
			// Load active filters
			List<LogFilter> activeFilters = null;
			activeFilters = getFilters();
			
			// Are there no real filters in the list?
			if(activeFilters.size() == 1 &&
			   (activeFilters.get(0).stringValue == null ||
			    activeFilters.get(0).stringValue.length() == 0))
			{
				// Then remove the empty filter
				activeFilters.clear();
			}

			Iterator<LogFilter> fi = activeFilters.iterator();
			while(fi.hasNext())
			{
				LogFilter f = fi.next();

				// Remove date filters
				if(f.field != null &&f.field.getLevel() == 1)
					fi.remove();
			}

			// Add the previously created date filters
			activeFilters.addAll(dateFilters);

			// Set active filters
			setFilters(activeFilters);
		}
		catch(Exception e)
		{
			// Either an error occurred while generating filters
			// or they could not be validated. So let's create
			// a brand new series of active filters, this time
			// ignoring the previous filters...
			setFilters(dateFilters);
		}
		
		if(filters.size() >= 2)
		{
			// Wait for events to be processed
			SwingUtilities.invokeLater(new Runnable() {
				public final void run()
				{
					if(forceApply)
						applyFilters(true, false);
					else
						filters.get(filters.size()-2).showPicker();
				} });
		}
	}

	// Check if at least one filter is enabled
	public final boolean hasEnabledFilter()
	{
		if(filters.size() == 1)
		{
			FilterRowPanel f = filters.get(0);
			
			// A single collapsed filter counts as none
			if(!f.isCollapsed())
				return true;
			
			return false;
		}

		return true;
	}

	// Update panel state
	private void updateState()
	{
		// Update buttons
		updateFoldButton();

		// If apply button is enabled, we don't care about the rest...
		if(showApplyButton)
			return;

		boolean showDeleteButton = leftAligned ? hasEnabledFilter() : (filters.size() > 1);
		if(leftAligned)
			filters.get(0).setRemoveVisible(showDeleteButton);
		else
			filters.get(0).setRemoveVisible(showDeleteButton); 
	}
	
	final void updateFoldButton()
	{
		int nfilters = filters.size();
		
		foldButton.setVisible(nfilters >= 2);
		foldButton.setNormalIcon(collapsed ? foldDownIcon : foldUpIcon);
		foldButton.setHoverIcon(collapsed ? foldDownHotIcon : foldUpHotIcon);
		foldButton.refreshIcon();
	}

	// Open a condition, set its key and optionally value
	public final void setFilterValue(ColumnKey key, Boolean include, Object value)
	{
		// Conditions filter row
		final FilterRowPanel row = filters.get(filters.size()-1);
		if(include == null)
		{
			// Auto-set and display popup
			row.selectField(key);

			// Open condition popup
			SwingUtilities.invokeLater(new Runnable() {
				public final void run()
				{
					try
					{
						row.showOperatorPopup();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				} });
			
			return;
		}
		
		byte operator = (byte) (include ? 2 : 3);

		try
		{
			final boolean isDate = key.getLevel() == 1;

			// Check if it's a datetime filter
			if(value == null)
			{
				if(isDate)
				{
					DialogUtils.showError("Unable to setup date filter, no date specified.", appContext);
					return;
				}
				else
					value = "";
			}
			
			// Create filter
			LogFilter f = isDate ? new LogFilter(true, key, operator, (Date)value, true) :
				new LogFilter (true, key, operator, (String)value, true);
			
			// Set it on last row
			row.setFilter(f);
		}
		catch(Exception e)
		{
			String m = "Error while setting filter";
			logger.logException(m, e);

			DialogUtils.showError(m + ":\n\n" + AppUtils.describeException(e), appContext);
			return;
		}

		// Apply filters
		applyFilters(true, false);
	}

	// Highlight all rows
	public final void refreshAll()
	{
		for(FilterRowPanel f : filters)
			f.highlight();
	}

	// Unhighlight all rows
	public final void clearAllRows()
	{
		for(FilterRowPanel f : filters)
			f.unhighlight();
	}

	public final void updateAllRows()
	{
		for(FilterRowPanel f : filters)
			f.applyHighlight();
	}

	public final JDialog getDialog()
	{
		return dialog;
	}
	
	public final void setDialog(JDialog dialog)
	{
		this.dialog = dialog;
	}

	final List<FilterRowPanel> getFilterRows()
	{
		return filters;
	}

	// Fold or unfold the filters panel
	private void toggleCollapsed()
	{
		collapsed = !collapsed;
		boolean expanded = !collapsed;

		// Check whether any row is applied
		boolean hasApplied = false;
		for(FilterRowPanel f : filters)
		{
			if(f.isHighlighted())
			{
				hasApplied = true;
				break;
			}
		}

		addButton.setVisible(expanded);
		recentButton.setVisible(expanded);
		applyButton.setVisible(expanded);
		showFiltersLabel.setText("<HTML><A href=\"na\">Click here to show the " + (hasApplied ? "applied " : "") + "filters</A></HTML>");
		setBackground(collapsed && hasApplied ? new Color(240, 192, 192) : addButton.getBackground());
		relayout();
		updateFoldButton();
	}
}
