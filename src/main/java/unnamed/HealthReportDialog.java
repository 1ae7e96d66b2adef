/*
 * Modal dialog listing six health report checks, each as a caption with a status icon and message.
 * The constructor lays out the caption/value grid and the Close button once; showReport then fills
 * the value labels from a HealthReport, packs, and queues HealthReportHintTask before the blocking
 * setVisible call so the hint appears while the dialog is open. Close and Escape dispose the
 * dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Dialog container to display results of local health report.
 */
public final class HealthReportDialog extends JDialog {

	private JLabel enabledValue = null;
	private JLabel globalLevelValue = null;
	private JLabel internalLevelValue = null;
	private JLabel fileValue = null;
	private JLabel stdoutValue = null;
	private JLabel stderrValue = null;

	/**
	 * Italic variant of the default font, one point smaller; e.g. a 12-point default gives
	 * 11-point value labels.
	 */
	private final Font labelFont;
	
	/**
	 * Creates the dialog.
	 * @param parent
	 */
	public HealthReportDialog(final javax.swing.JDialog parent) {
		super(parent, "Available data for Health Report", true);

		final Font defaultFont = GuiUtils.getDefaultFont();
		labelFont = defaultFont.deriveFont(Font.ITALIC).deriveFont(defaultFont.getSize() - 1f);
		
		final JLabel l1 = new JLabel("Logs enabled:");
		final JLabel l2 = new JLabel("Logs level (global):");
		final JLabel l3 = new JLabel("Logs level (internal):");
		final JLabel l4 = new JLabel("Logs file:");
		final JLabel l5 = new JLabel("Standard out:");
		final JLabel l6 = new JLabel("Standard err:");

		enabledValue = createValueLabel();
		globalLevelValue = createValueLabel();
		internalLevelValue = createValueLabel();
		fileValue = createValueLabel();
		stdoutValue = createValueLabel();
		stderrValue = createValueLabel();
		
		final JPanel enabledPanel = new JPanel(new GridBagLayout());
		final CompoundBorder b1 = new CompoundBorder(
			new TitledBorder("Available data for report:"), new EmptyBorder(6, 0, 6, 6)); // top left bottom right
		enabledPanel.setBorder(b1);
		
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		// Constraints passed to UiHelper.layoutGrid: weighty 100 spreads spare height across the
		// rows, and the insets indent cells by 10 pixels and leave 7 pixels below each row.
		gbc.weighty = 100;
		gbc.insets = new Insets(0, 10, 7, 0);
		
		UiHelper.layoutGrid(enabledPanel, new Component[][] {
				{l1, enabledValue},
				{l2, globalLevelValue},
				{l3, internalLevelValue},
				{l4, fileValue},
				{l5, stdoutValue},
				{l6, stderrValue}
		}, 1, gbc);
		
		final JPanel contentPanel = new JPanel(new BorderLayout(0, 0));
		contentPanel.add(enabledPanel, BorderLayout.CENTER);
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		
		final AbstractAction closeAction = new HealthReportCloseAction(this, "Close");
		final JButton closeButton = new JButton(closeAction);
		
		final JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.add(closeButton, BorderLayout.EAST);
		bottomPanel.setBorder(new EmptyBorder(3, 11, 11, 11));
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		
		UiHelper.bindEscapeAction(getRootPane(), closeAction);

		// These sizes hold until showReport packs the dialog to its content; the minimum stops the
		// user shrinking it below 400x250.
		setSize(430, 290);
		setMinimumSize(new Dimension(400, 250));
		// Centering uses the initial size, before showReport repacks.
		GuiUtils.centerOver(this, parent);
	}
	
	/**
	 * Displays the report and shows its content until this
	 * dialog is closed.
	 * @param report
	 */
	public final void showReport(final HealthReport report) {
		HealthReportDialog self = this;
		
		// Rows map to checks in order, from the first check for logs enabled through the sixth
		// check for standard err.
		setStatus(self.enabledValue, report.firstCheck);
		setStatus(self.globalLevelValue, report.secondCheck);
		setStatus(self.internalLevelValue, report.thirdCheck);
		setStatus(self.fileValue, report.fourthCheck);
		setStatus(self.stdoutValue, report.fifthCheck);
		setStatus(self.stderrValue, report.sixthCheck);
		
		// Pack runs after the texts are set so the window fits the new messages.
		self.pack();
		// Queued before setVisible because the modal setVisible does not return until the dialog
		// closes; events keep being dispatched meanwhile, so the hint shows over the open dialog.
		SwingUtilities.invokeLater(new HealthReportHintTask(this, report));
		self.setVisible(true);
	}
	
	/**
	 * Writes the message in parentheses and picks the icon from PreferencesDialog: OK and WARNING
	 * have their own icons, and any other status, including null, gets the error icon.
	 */
	private final static void setStatus(final JLabel label, final CheckResult result) {
		label.setText("(" + result.message + ")");
		if (result.status == CheckLevel.OK) {
			label.setIcon(PreferencesDialog.okStatusIcon);
		} else if (result.status == CheckLevel.WARNING) {
			label.setIcon(PreferencesDialog.warningStatusIcon);
		} else {
			label.setIcon(PreferencesDialog.errorStatusIcon);
		}
	}
	
	/**
	 * Every value label gets labelFont, so labelFont must be assigned in the constructor before
	 * these calls.
	 */
	private final JLabel createValueLabel() {
		
		JLabel valueLabel = new JLabel();
		valueLabel.setFont(labelFont);
		
		return valueLabel;
	}
}
