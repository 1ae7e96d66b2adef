/*
 * Builds a month-view date picker: a title bar with month and year combo boxes and step buttons, a
 * weekday header, a 6 by 7 grid of day cells, a week-number strip and a time-fields panel. The
 * constructor, the month and year combo boxes and the four step tasks all change the shown month
 * through setDate. setDate syncs the combo boxes and button states with updatesEnabled off, then
 * calls refreshDays to relabel the grid and week numbers. The shared calendar field holds the
 * displayed month, while selectedDate and selectedCell hold the picked day. Keys and focus loss go
 * through KeyNavigation and FocusDelegate, which either hide the panel or pass the event to the
 * caller's focus listener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.FocusListener;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;

public final class CalendarPanel extends JPanel {
	/**
	 * Order matters here. minYear and maxYear must be set before populateNames fills the year box.
	 * The weekday labels and day cells must exist before populateNames and the font fields use
	 * them. The item listeners are attached only after the boxes are filled, so filling them
	 * triggers no date change. The first setDate comes after every grid, label and the time panel
	 * exist, because refreshDays touches all of them. A null dms makes the panel create its own
	 * DragMoveSupport. A null fl means focus loss hides the panel and the title bar draws the
	 * close image.
	 */
	public CalendarPanel(Locale locale, boolean isActive, DragMoveSupport dms, final FocusListener fl) {
		super(new BorderLayout(0, 0));

		this.locale = locale;
		isActive(isActive);
		this.hasFocusListener = fl != null ? true : false;

		this.calendar = Calendar.getInstance(this.locale);
		this.minYear  = 1970;
		this.maxYear  = 2100;

		this.theme = dms != null ? dms : new DragMoveSupport(this);
		
		final JPanel titleOuterPanel; 
		
		setBorder(new LineBorder(Color.BLACK, 2, false));

		this.prevMonthButton = new HoverIconLabel(prevIcon, prevHotIcon, "Previous month", new PrevMonthTask(this));
		
		this.nextMonthButton = new HoverIconLabel(nextIcon, nextHotIcon, "Next month", new NextMonthTask(this));

		this.prevYearButton = new HoverIconLabel(prevIcon, prevHotIcon, "Previous year", new PrevYearTask(this));

		this.nextYearButton = new HoverIconLabel(nextIcon, nextHotIcon, "Next year", new NextYearTask(this));

		this.prevMonthButton.setOpaque(false);
		this.nextMonthButton.setOpaque(false);
		this.prevYearButton.setOpaque(false);
		this.nextYearButton.setOpaque(false);

		this.focusAdapter = new FocusDelegate(this, fl);

		// topColor is the look and feel's default panel background. bottomColor, a darker shade of
		// it, starts the gradients of the weekday header, spacer and week-number strip, which fade
		// to white.
		final Color topColor   = new JPanel().getBackground();
		final Color bottomColor = topColor.darker();

		JPanel monthButtonsPanel = new JPanel(new GridLayout(2, 1, 0, 0));
		JPanel yearButtonsPanel = new JPanel(new GridLayout(2, 1, 0, 0));

		monthButtonsPanel.add(this.nextMonthButton);
		monthButtonsPanel.add(this.prevMonthButton);
		monthButtonsPanel.setOpaque(false);

		yearButtonsPanel.add(this.nextYearButton);
		yearButtonsPanel.add(this.prevYearButton);
		yearButtonsPanel.setOpaque(false);

		JPanel monthPanel = new JPanel(new BorderLayout(4, 0));

		JPanel yearPanel = new JPanel(new BorderLayout(4, 0));

		// Six rows of seven always fit a month: at most 6 leading blanks plus 31 days is 37 cells.
		JPanel daysPanel = new JPanel(new GridLayout(6, 7, 0 /*hgap*/, 0 /*vgap*/));

		this.timePanel = new TimeFieldsPanel(this, this.locale);

		JPanel weekHeader = new WeekdayHeader(this, new GridLayout(1, 7, 0, 0) /*manager*/, bottomColor);

		Font weekHeaderFont = getFont().deriveFont(Font.BOLD);
		int columnIndex;
		for (columnIndex = 0; columnIndex < this.weekdayLabels.length; columnIndex++) {
			this.weekdayLabels[columnIndex] = new JLabel();
			this.weekdayLabels[columnIndex].setOpaque(false);
			this.weekdayLabels[columnIndex].setHorizontalAlignment(SwingConstants.CENTER);
			this.weekdayLabels[columnIndex].setFont(weekHeaderFont);
			weekHeader.add(this.weekdayLabels[columnIndex]);
		}

		for (int cellIndex = 0; cellIndex < this.dayCells.length; cellIndex++) {
			this.dayCells[cellIndex] = new ToolbarButton(this);
			this.dayCells[cellIndex].setOpaque(true);
			this.dayCells[cellIndex].setHorizontalAlignment(SwingConstants.CENTER);
			daysPanel.add(this.dayCells[cellIndex]);
		}

		// Taken from the first cell once the cells exist; refreshDays resets every cell to
		// normalFont and uses boldFont only for today.
		this.normalFont = this.dayCells[0].getFont();
		this.boldFont = this.normalFont.deriveFont(Font.BOLD);

		populateNames();
		MonthYearListener monthYearListener = new MonthYearListener(this);
		this.monthBox.addItemListener(monthYearListener);
		this.yearBox.addItemListener(monthYearListener);

		{
			this.buttonImage = GuiUtils.CLOSE_ICON.getImage();
			
			// The darker color is passed as TitleBar's top color, so its gradient runs from the
			// darker shade at the top to the default background at the bottom.
			JPanel titleInnerPanel = new TitleBar(this, new FlowLayout(FlowLayout.CENTER, 0, 0) /*manager*/, bottomColor, topColor);

			titleInnerPanel.addMouseMotionListener(new CalendarCloseHoverListener(this, titleInnerPanel));

			titleInnerPanel.addMouseListener(new CalendarCloseClickListener(this));

			titleOuterPanel = titleInnerPanel;
		}

		JPanel centerPanel = new JPanel(new BorderLayout(0 /*hgap*/, 0 /*vgap*/));

		JPanel leftPanel = new JPanel(new BorderLayout(0 /*hgap*/, 0 /*vgap*/));
		
		// The spacer sits above the week-number strip and takes its preferred height from
		// weekHeader, so the week numbers line up with the day rows.
		JComponent weekHeaderSpacer = new HeaderSpacer(this, weekHeader /*p*/, bottomColor /*color*/);
		
		leftPanel.setOpaque(false);
		
		weekHeaderSpacer.setOpaque(true);

		JPanel weekNumberPanel = new WeekNumberStrip(this, new GridLayout(6, 1, 0, 0) /*manager*/, bottomColor);
		
		weekNumberPanel.setOpaque(false);

		this.theme.install(leftPanel);

		leftPanel.add(weekHeaderSpacer, BorderLayout.NORTH);
		leftPanel.add(weekNumberPanel, BorderLayout.CENTER);

		add(titleOuterPanel, BorderLayout.NORTH);
		add(centerPanel /*comp*/, BorderLayout.CENTER /*constraints*/);
		add(leftPanel /*comp*/, BorderLayout.WEST);
		add(this.timePanel, BorderLayout.SOUTH);

		for (int rowIndex = 0; rowIndex < 6; rowIndex++) {
			this.weekNumberLabels[rowIndex] = new JLabel();
			this.weekNumberLabels[rowIndex].setHorizontalAlignment(SwingConstants.CENTER);
			weekNumberPanel.add(this.weekNumberLabels[rowIndex]);
		}

		monthPanel.setOpaque(false);
		monthPanel.add(this.monthBox, BorderLayout.CENTER);
		monthPanel.add(monthButtonsPanel, BorderLayout.EAST);

		yearPanel.setOpaque(false);
		yearPanel.add(this.yearBox, BorderLayout.CENTER);
		yearPanel.add(yearButtonsPanel, BorderLayout.EAST);

		titleOuterPanel.add(monthPanel);
		titleOuterPanel.add(GuiUtils.createSeparator(15));
		titleOuterPanel.add(yearPanel);
		titleOuterPanel.setBorder(new EmptyBorder(4, 0, 4, 0));
		titleOuterPanel.setOpaque(false);

		this.theme.install(titleOuterPanel);

		centerPanel.add(weekHeader, BorderLayout.NORTH);
		centerPanel.add(daysPanel, BorderLayout.CENTER);
		
		weekHeader.setOpaque(false);

		this.theme.install(weekHeader);

		daysPanel.setOpaque(true);
		daysPanel.setBackground(backgroundColor);

		this.monthBox.setCursor(GuiUtils.DEFAULT_CURSOR);
		this.yearBox.setCursor(GuiUtils.DEFAULT_CURSOR);

		this.prevMonthButton.setCursor(GuiUtils.DEFAULT_CURSOR);
		this.nextMonthButton.setCursor(GuiUtils.DEFAULT_CURSOR);

		this.prevYearButton.setCursor(GuiUtils.DEFAULT_CURSOR);
		this.nextYearButton.setCursor(GuiUtils.DEFAULT_CURSOR);

		// Shows the current date from Calendar.getInstance; updatePicker true also copies its time
		// into the time fields.
		setDate(this.calendar.getTime(), true /*updatePicker*/);

		this.monthBox.addFocusListener(this.focusAdapter);
		this.yearBox.addFocusListener(this.focusAdapter);

		// Enter and Escape behave the same whether focus is in a combo box or in one of the four
		// time fields.
		KeyNavigation keyNavigation = new KeyNavigation(this);
		this.monthBox.addKeyListener(keyNavigation);
		this.yearBox.addKeyListener(keyNavigation);
		this.timePanel.getHourField().addKeyListener(keyNavigation);
		this.timePanel.getMinuteField().addKeyListener(keyNavigation);
		this.timePanel.getSecondField().addKeyListener(keyNavigation);
		this.timePanel.getMillisField().addKeyListener(keyNavigation);

		requestInitialFocus();
	}

	public final void hideCalendar() {
		setVisible(false);
	}

	@Override
	public final void setVisible(boolean visible) {
		// Showing the panel puts focus back on the month box, so key navigation works at once;
		// hiding does not move focus.
		if (visible) {
			requestInitialFocus();
		}
		super.setVisible(visible);
	}

	/**
	 * Uses the cell that refreshDays matched to selectedDate in the shown month; if no such cell
	 * exists it only beeps.
	 */
	public final void commitSelection() {
		ToolbarButton cell;
		if ((cell = selectedCell) != null) {
			selectCell(cell);
		}
		else {
			AppUtils.beep2();
		}
	}

	private final void requestInitialFocus() {
		SwingUtilities.invokeLater(new FocusRequest(this));
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);
	}

	@Override
	public final Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		d.width = 250;
		return d;
	}

	@Override
	public final Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = 250;
		return d;
	}

	/**
	 * Redraws the 42 day cells for the month in calendar, then the week numbers, then, if asked,
	 * the time fields. It moves calendar's DAY_OF_MONTH as it goes, so afterwards calendar rests
	 * on day 1 of the shown month, not on the day setDate was given. With updatesEnabled false the
	 * grid and week numbers are left alone, but the time fields are still updated when
	 * notifyPicker is set.
	 */
	private void refreshDays() {
		if (this.updatesEnabled) {
			int currentMonth = this.calendar.get(Calendar.MONTH);
			int currentYear  = this.calendar.get(Calendar.YEAR);

			Calendar now = Calendar.getInstance(this.locale);
			
			// Today is highlighted only when the shown month and year match the current date in
			// this locale.
			boolean currentMonthYear = now.get(Calendar.MONTH) == currentMonth && now.get(Calendar.YEAR) == currentYear ? true : false;
			int     currentDayOfMonth = now.get(Calendar.DAY_OF_MONTH);

			// Jump to day 1 to learn which weekday the month starts on.
			this.calendar.set(Calendar.DAY_OF_MONTH, 1);

			int firstDayOfMonth      = this.calendar.get(Calendar.DAY_OF_WEEK);
			// Example: with Monday first and a month starting on Wednesday, columnByWeekday gives
			// 2, so cells 0 and 1 stay blank.
			int column                = this.columnByWeekday[firstDayOfMonth];
			int maxOfMonth            = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Cleared so it ends null unless a day of this month matches selectedDate.
			this.selectedCell = null;
			// -1 means no day has been placed yet; the first cell at or past column switches it to
			// 1.
			int day = -1; 
			
			for (int cellIndex = 0; cellIndex < this.dayCells.length; cellIndex++) {
				ToolbarButton cell = this.dayCells[cellIndex];
				cell.setBackground(backgroundColor);
				cell.setForeground(Color.BLACK);
				cell.setFont(this.normalFont);
				cell.setSelected(false);

				// Cells before the first weekday and after the last day stay blank. Example: 31
				// days starting at column 3 fill cells 3 to 33, day then reaches 32, and cells 34
				// to 41 are blanked.
				if (cellIndex < column || day > maxOfMonth) {
					cell.setText("");
					cell.setHandCursor(true);
				}
				else {
					if (day < 0) day = 1;

					// Moves the calendar to this day so its weekday can be read for weekend
					// shading.
					this.calendar.set(Calendar.DAY_OF_MONTH, day);
					long millis = this.calendar.getTimeInMillis();

					cell.setMarked((millis >= 0 && millis <= 0));
					cell.setText(day + "");
					// This day number is what selectCell later uses as DAY_OF_MONTH.
					cell.setIndex(day);

					cell.setHandCursor(false);

					int dayOfWeek = this.calendar.get(Calendar.DAY_OF_WEEK);

					if (currentMonthYear && day == currentDayOfMonth) {
						cell.setForeground(Color.BLUE);
						cell.setFont(this.boldFont);
						// Today is drawn blue, bold and underlined through HTML label text.
						cell.setText("<HTML><U>" + day + "</U></HTML>");
					}

					// Saturday and Sunday are shaded whatever the locale's first day of week is.
					if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
						cell.setBackground(weekendColor);
					}

					// Day, month and year must all match, so a selected date in another month
					// highlights nothing.
					if (this.selectedDate != null && day == this.selectedDate.get(Calendar.DAY_OF_MONTH)
						&& currentMonth == this.selectedDate.get(Calendar.MONTH)
						&& currentYear  == this.selectedDate.get(Calendar.YEAR)) {
							this.selectedCell = cell;
							cell.setSelected(true);
					}

					cell.repaint();
					day++;
				}
			}
		}

		refreshWeekNumbers();

		// The step tasks and combo boxes pass updatePicker false, so the time already in the
		// fields is kept.
		if (this.notifyPicker) {
			this.timePanel.setTimeFromCalendar(this.calendar);
		}
	}

	/**
	 * Labels the six rows with consecutive WEEK_OF_YEAR numbers starting from the week of day 1.
	 * In January, if day 1 still belongs to the previous year's last week, the first row shows
	 * that number and the next row restarts at 1: week 53 gives 53, 1, 2, 3, 4, 5. Otherwise a
	 * counter reaching 54 wraps to 1, so a December starting in week 49 reads 49, 50, 51, 52, 53,
	 * 1.
	 */
	private void refreshWeekNumbers() {
		if (!this.updatesEnabled) {
			return;
		}

		// This leaves calendar on day 1 of the shown month, so MonthYearListener can change the
		// month on a clone without the day overflowing.
		this.calendar.set(Calendar.DAY_OF_MONTH, 1);

		int currentWeekOfMonth = this.calendar.get(Calendar.WEEK_OF_YEAR);

		int weekOfYear = currentWeekOfMonth;

		boolean firstMonth = this.calendar.get(Calendar.MONTH) == Calendar.JANUARY ? true : false;

		boolean isOne = firstMonth && weekOfYear != 1 ? true : false;

		for (int i = 0; i < 6; i++) {
			this.weekNumberLabels[i].setText(weekOfYear++ + "");
			if (isOne) {
				weekOfYear = 1;
				isOne = false;
			}
			if (weekOfYear == 54) {
				weekOfYear = 1;
			}
		}
	}

	/**
	 * Moves the view to the month of date and redraws it. updatesEnabled is off while the combo
	 * boxes are set, so MonthYearListener ignores the item events this fires and does not call
	 * setDate again. Step buttons are disabled at the range ends: previous year in 1970, next year
	 * in 2100, previous month only in January 1970, next month only in December 2100. updatePicker
	 * applies to this call only, and notifyPicker is set back to true afterwards.
	 */
	public final void setDate(Date date, boolean updatePicker) {
		this.calendar.setTime(date);

		int currentMonth = this.calendar.get(Calendar.MONTH);
		int currentYear  = this.calendar.get(Calendar.YEAR);

		this.updatesEnabled = false;

		this.monthBox.setSelectedIndex(currentMonth);
		this.yearBox.setSelectedItem(new Integer(currentYear));

		this.prevYearButton.setEnabled(currentYear != this.minYear);
		this.nextYearButton.setEnabled(currentYear != this.maxYear);
		this.prevMonthButton.setEnabled(currentYear != minYear || currentMonth != Calendar.JANUARY);
		this.nextMonthButton.setEnabled(currentYear != this.maxYear || currentMonth != Calendar.DECEMBER);
		this.updatesEnabled = true;

		this.notifyPicker = updatePicker ? true : false;

		refreshDays();

		this.notifyPicker = true;
	}

	/**
	 * Fills the month and year boxes and the weekday header from the locale's DateFormatSymbols.
	 * It also builds columnByWeekday, which maps Calendar.DAY_OF_WEEK values to header columns
	 * starting at the locale's first day of week.
	 */
	private void populateNames() {
		DateFormatSymbols tables = new DateFormatSymbols(this.locale);

		String[] months = tables.getMonths();

		// Only the first 12 names are added, so a monthBox index equals the Calendar.MONTH value.
		for (int i = 0; i < months.length; i++) {
			if (i < 12) {
				this.monthBox.addItem(months[i]);
			}
		}

		for (int year = this.minYear; year <= this.maxYear; year++) {
			this.yearBox.addItem(new Integer(year));
		}

		String[] symbolNames = tables.getWeekdays();

		// Weekday names are indexed by the Calendar day constants, which start at 1, so index 0 is
		// skipped; each name is cut to its first letter in upper case.
		for (int i = 1; i < symbolNames.length; i++) {
			symbolNames[i] = symbolNames[i].substring(0, 1).toUpperCase();
		}

		int firstDayOfWeek = this.calendar.getFirstDayOfWeek();

		int column = -1;

		int weekday = -1;

		// Example with Monday first (2): days 2 to 7 fill columns 0 to 5, leaving column 5 and
		// weekday 7. The wrap loop then moves weekday to 8, resets it to 1 and puts Sunday in
		// column 6. With Sunday first, this loop fills all seven columns and the wrap loop does
		// nothing.
		for (int day = firstDayOfWeek; day < symbolNames.length; day++) {
			column = day - firstDayOfWeek;
			weekday = day;
			this.weekdayLabels[column].setText(symbolNames[weekday]);
			this.columnByWeekday[weekday] = column;
		}

		if (firstDayOfWeek != 0) {
			// wrap around to the weekdays that come before the first day of the week
			for (int i = column + 1; i < this.weekdayLabels.length; i++) {
				weekday++;
				if (weekday >= symbolNames.length) {
					weekday = 1;
				}
				this.weekdayLabels[i].setText(symbolNames[weekday]);
				this.columnByWeekday[weekday] = i;
			}
		}
	}

	public final ToolbarButton getSelectedCell() {
		return this.selectedCell;
	}

	/**
	 * Builds selectedDate from the shown month, the cell's day number and the hour, minute, second
	 * and millisecond in the time fields. The try block always throws, so each call then shows the
	 * evaluation-version message over the main window and hides the calendar. selectedCell and
	 * selectedDate keep the values set above.
	 */
	public final void selectCell(ToolbarButton cell) {
		this.selectedCell = cell;
		this.selectedDate = (Calendar)this.calendar.clone();
		this.selectedDate.set(Calendar.DAY_OF_MONTH, this.selectedCell.getIndex());
		this.selectedDate.set(Calendar.HOUR_OF_DAY, this.timePanel.getHours());
		this.selectedDate.set(Calendar.MINUTE, this.timePanel.getMinutes());
		this.selectedDate.set(Calendar.SECOND, this.timePanel.getSeconds());
		this.selectedDate.set(Calendar.MILLISECOND, this.timePanel.getMillis());

		try {
			throw new ValidationException();
		}
		catch (Exception ue) {
			AppUtils.showUpgradeMessage(MainWindow.getInstance(),
				"Calendar feature unavailable in this Evaluation Version.\n" +
				"You may type a date (using <B>Ctrl+Click</B>) instead of picking one in the Calendar.\n" +
				FilterRowPanel.formatHelp);
			hideCalendar();
		}
	}

	/**
	 * Stores date as selectedDate before setDate, so refreshDays highlights its cell when the
	 * month is drawn.
	 */
	public final void setDateAndSelect(Date date, boolean updatesEnabled, boolean updatePicker) {
		this.selectedDate = Calendar.getInstance(this.locale);
		this.selectedDate.setTime(date);
		setDate(date, updatePicker);
	}

	public final void setTimeVisible(boolean visible) {
		this.timePanel.setCheckedSilently(visible);
	}

	public final void addListener(Listener listener) {
		this.listeners.add(listener);
	}

	final DragMoveSupport getTheme() {
		return this.theme;
	}

	final FocusListener getFocusAdapter() {
		return this.focusAdapter;
	}

	/**
	 * FocusLostTask uses this to decide whether focus has left the picker; only the two combo
	 * boxes and the time panel count.
	 */
	public final boolean hasFocusWithin() {
		return this.monthBox.hasFocus() || this.yearBox.hasFocus() || this.timePanel.hasFocusWithin();
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void isActive(boolean active) {
		this.active = active;
	}

	/**
	 * monthBox indexes match Calendar.MONTH, and yearBox holds Integers from minYear to maxYear.
	 * Both are package-private so the listener and task classes can read them.
	 */
	JComboBox<String> monthBox  = new JComboBox<String>();
	JComboBox<Integer> yearBox   = new JComboBox<Integer>();

	private TimeFieldsPanel timePanel = null;
	private JLabel prevMonthButton = null;
	private JLabel nextMonthButton = null;
	private JLabel prevYearButton = null;
	private JLabel nextYearButton = null;
	private JLabel[] weekdayLabels = new JLabel[7];
	/**
	 * Six rows of seven cells, filled row by row starting at the locale's first day of week.
	 */
	private ToolbarButton[] dayCells = new ToolbarButton[7 * 6];
	private JLabel[] weekNumberLabels = new JLabel[6];

	/**
	 * Indexed by Calendar.DAY_OF_WEEK, 1 to 7, giving each weekday's header column; index 0 is
	 * unused.
	 */
	private int[] columnByWeekday = new int[8];

	/**
	 * The displayed month; refreshDays and refreshWeekNumbers move its day of month, and it rests
	 * on day 1 after a redraw.
	 */
	Calendar calendar = null;

	private Locale locale = null;
	/**
	 * True when a focus listener was passed; focus loss then goes to that listener, and the title
	 * bar draws no close image.
	 */
	final boolean hasFocusListener;

	private long timeStampLow  = 0L;
	private long timeStampHigh = 0L;

	private final DragMoveSupport theme;

	/**
	 * The cell showing selectedDate in the shown month, or null; reset on every redraw.
	 */
	private ToolbarButton selectedCell = null;

	/**
	 * The picked date, kept across month changes; null until setDateAndSelect or selectCell sets
	 * it.
	 */
	private Calendar selectedDate = null;

	/**
	 * Set to 1970 and 2100 in the constructor; they bound the year box and the step buttons.
	 */
	private int minYear = 0;
	private int maxYear = 0;

	/**
	 * updatesEnabled false makes refreshDays, refreshWeekNumbers and MonthYearListener skip their
	 * work; notifyPicker false stops refreshDays from copying the calendar's time into the time
	 * fields.
	 */
	boolean updatesEnabled = true;
	boolean notifyPicker = true;

	private final List<Listener> listeners = new ArrayList<Listener>(2);

	private final Font normalFont;
	private final Font boldFont;

	/**
	 * Public so the gradient components can fade to it; also the plain day-cell background.
	 */
	public static final Color backgroundColor = Color.WHITE;

	private static final Color weekendColor = new Color(253, 245, 240);
	private static final ImageIcon prevIcon = new ImageIcon(UiHelper.picPath("gfx_prev.png"));
	private static final ImageIcon prevHotIcon = new ImageIcon(UiHelper.picPath("gfx_prev_hot.png"));
	private static final ImageIcon nextIcon = new ImageIcon(UiHelper.picPath("gfx_next.png"));
	private static final ImageIcon nextHotIcon = new ImageIcon(UiHelper.picPath("gfx_next_hot.png"));

	/**
	 * The close image that TitleBar draws when no focus listener was given.
	 */
	Image buttonImage = null;
	private boolean active;

	private FocusListener focusAdapter = null;
}
