/*
 * Builds a modal dialog that collects correlation limits and, for merged views, one time shift per
 * merged source, seeding the limit fields from the last settings kept in AppConfig. The
 * constructor lays out a limits grid, a shift panel whose content depends on whether the view is a
 * file merge, and OK/Cancel buttons. askSettings shows the dialog and blocks until setResult
 * disposes it; the OK listener calls setResult(true). Only after acceptance are the fields read
 * into a new CorrelationSettings, which also replaces the stored last-used settings.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.CorrelationSettings;
import com.tortaria.logmx.mgr.managers.MergedFilesManager;
import com.tortaria.logmx.util.PathUtils;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.NumericField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Correlation settings dialog.<br>
 * Not localized.<br>
 */
public final class CorrelateDialog extends JDialog {
	/** Accept correlation button. */
	private JButton okButton = null;
	
	/** Result. */
	private boolean accepted = false;
	
	/** Max correlation time. */
	NumericField maxTimeField = null;
	
	/** Max correlation group size. */
	NumericField maxGroupField = null;
	
	/** Shifts. */
	private NumericField[] shiftFields = null;
	
	/** Class constructor. */
	public CorrelateDialog(ViewModel model) {
		// The dialog is modal, so setVisible in askSettings blocks until dispose; the main window
		// is also the parent used for centering.
		super(MainWindow.getInstance(), "Correlate", true);
		// When this is false, shiftFields stays null and askSettings leaves the shift values of
		// the result unset.
		boolean merging = model.getType() == EntryType.TYPE_FILE_MERGE;
		
		//last used settings
		CorrelationSettings settings = AppConfig.correlationSettings;
		
		//create settings fields
		maxTimeField = new NumericField((int) settings.timestamp, 6, false, true, false, true, false, null);
		// Each focus listener selects the whole text on focus gain, so typing replaces the old
		// value instead of appending to it.
		maxTimeField.addFocusListener(new TimeFieldFocusListener(this));
		
		maxGroupField = new NumericField(settings.count, 6, false, true, false, true, false, null);
		maxGroupField.addFocusListener(new GroupSizeFocusListener(this));
		
		//create settings panel		
		JPanel settingsPanel = new JPanel(new GridBagLayout());
		settingsPanel.setBorder(new TitledBorder("Correlation settings"));
		
		//create label and field
		GridBagConstraints constr = new GridBagConstraints();
		// Column 0 holds right-aligned labels with weightx 0, so any extra width goes to the field
		// column.
		constr.gridwidth = 1;
		constr.gridheight = 1;
		constr.gridy = 0;
		constr.gridx = 0;
		constr.insets = new Insets(2, 2, 2, 2);
		constr.fill = GridBagConstraints.NONE;
		constr.anchor = GridBagConstraints.EAST;
		constr.weightx = 0;
		settingsPanel.add(new JLabel("Maximum time allowed between entries (in ms): ", SwingConstants.RIGHT), constr);
		constr.gridy = 1;
		settingsPanel.add(new JLabel("Maximum group size (0 for no limit): ", SwingConstants.RIGHT), constr);
		
		// The same constraints object is reused, so gridwidth, insets and fill carry over; only
		// the column, weight and anchor change for the fields.
		constr.gridx = 1;
		constr.weightx = 0.5;
		constr.anchor = GridBagConstraints.WEST;
		constr.gridy = 0;
		settingsPanel.add(maxTimeField, constr);
		constr.gridy = 1;
		settingsPanel.add(maxGroupField, constr);		
		
		//create shifts panel
		JPanel shiftsPanel = new JPanel(new BorderLayout(0, 0));
		// The empty border adds 6 pixels below the contents, inside the titled border.
		shiftsPanel.setBorder(new CompoundBorder(new TitledBorder("Time shift"), new EmptyBorder(0, 0, 6, 0)));

		//add shifts panel
		if (merging) {
			//create info label
			JLabel shiftLabel = new JLabel("Use positive or negative time shift (in ms) to add to file entries", GuiUtils.INFO_ICON, SwingConstants.LEFT);
			// The hint text is drawn one point smaller than the default label font.
			shiftLabel.setFont(shiftLabel.getFont().deriveFont(shiftLabel.getFont().getSize() - 1f));
			shiftLabel.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));
			
			//create shift panel
			JPanel innerShiftsPanel = new JPanel(new GridBagLayout());
			
			//add shift label
			shiftsPanel.add(innerShiftsPanel, BorderLayout.CENTER);
			shiftsPanel.add(shiftLabel, BorderLayout.SOUTH);
			
			//create label and field
			GridBagConstraints c = new GridBagConstraints();
			
			//compute fields
			MergedFilesManager manager = (MergedFilesManager) model.getManager();
			// The cast relies on a file-merge view having a MergedFilesManager.
			List<MergedLogEntry> entries = manager.getParsers();			
			
			//create fields
			shiftFields = new NumericField[entries.size()];
			// index is the grid row and advances only for non-null entries, so no empty rows
			// appear; position is the slot in shiftFields and always advances, keeping slots
			// aligned with list positions. For entries [A, null, B], the rows are 0 and 1, slots 0
			// and 2 are filled, and slot 1 stays null.
			int index = 0;
			int position = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.weighty = 0.5;
			c.weightx = 0.5;
			c.insets = new Insets(2, 4, 2, 2);
			c.fill = GridBagConstraints.NONE;
			
			for (MergedLogEntry entry : entries) {
				if (entry != null) {
					c.gridy = index;
					
					//first field is the label indicating the entry name
					c.gridx = 0;
					c.anchor = GridBagConstraints.EAST;
					c.weightx = 0;
					innerShiftsPanel.add(new JLabel(PathUtils.abbreviate(entry.getName(), 100), SwingConstants.RIGHT), c);
					
					c.gridx = 1;
					c.anchor = GridBagConstraints.WEST;
					c.weightx = 0.5;
					// Shift fields always start at 0 rather than at previously used shifts.
					NumericField shiftField = new NumericField(0, 6, true, true, false, true, false, null);
					shiftFields[position] = shiftField;
					shiftField.addFocusListener(new ShiftFieldFocusListener(this, shiftField));
					innerShiftsPanel.add(shiftField, c);
					
					index++;
				}
				position++;
			}
		}
		else {
			JLabel noShiftLabel = new JLabel("(no time shift for non-merged files)", SwingConstants.CENTER);
			noShiftLabel.setFont(noShiftLabel.getFont().deriveFont(Font.ITALIC));
			// The hint color is derived from the panel background, so it follows the look and
			// feel.
			noShiftLabel.setForeground(shiftsPanel.getBackground().darker());
					
			shiftsPanel.add(noShiftLabel, BorderLayout.CENTER);
		}
		
		//create main panel
		JPanel p = new JPanel(new BorderLayout(6, 6));
		p.add(settingsPanel, BorderLayout.NORTH);
		p.add(shiftsPanel, BorderLayout.CENTER);
		p.setBorder(new EmptyBorder(6, 6, 6, 6));
		
		//create buttons
		okButton = new JButton("OK");
		// OK records acceptance and disposes the dialog through setResult.
		okButton.addActionListener(new OkActionListener(this));
		CorrelateCancelAction cancelAction = new CorrelateCancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);
		
		//create panel
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 6));
		buttons.add(okButton);
		buttons.add(cancelButton);
	
		//create dialog
		getContentPane().setLayout(new BorderLayout(2, 2));
		getContentPane().add(p, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		
		//default button
		okButton.setDefaultCapable(true);
		// Pressing Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);
		
		//escape button
		UiHelper.bindEscapeAction(getRootPane(), cancelAction);
		
		//focus on text field
		maxTimeField.requestFocus();
		
		//initialize
		pack();
		// pack runs first so the dialog has its final size before it is centered.
		GuiUtils.centerOver(this, MainWindow.getInstance());
	}
	
	/** 
	 * Shows the dialog and gets data.
	 * @return Correlation settings, or null if operation cancelled.
	 */
	public final CorrelationSettings askSettings() {
		//show
		setVisible(true);
		// accepted is only set to true by setResult(true), so closing by any other path returns
		// null and leaves AppConfig untouched.
		if (!accepted) { return null; }
		
		//set result
		CorrelationSettings settings = new CorrelationSettings();
		settings.timestamp = maxTimeField.getValue();
		settings.count = maxGroupField.getValue();
		
		//set shifts
		if (shiftFields != null) {
			// One value per list position of the merged parsers, matching the shiftFields slots.
			settings.values = new long[shiftFields.length];
			for (int i = 0; i < settings.values.length; i++) {
				// Slots left null for null parser entries yield a shift of 0.
				settings.values[i] = shiftFields[i] != null ? shiftFields[i].getValue() : 0;
			}
		}
		
		//return settings
		AppConfig.correlationSettings = settings;
		// Storing the result here makes it the seed for the limit fields the next time the dialog
		// opens.
		return settings;
	}
	
	/** Sets dialog result. */
	protected final void setResult(boolean accepted) {
		this.accepted = accepted;
		// Disposing ends the modal loop, so askSettings resumes after setVisible.
		dispose();
	}
}
