/*
 * Non-modal find dialog over the main window that searches text in the entry details panel. Every
 * change to the search field runs UpdateButtonsTask. The listener is attached before the optional
 * prefill, so a previous filter also passes through it. The Next and Previous buttons run
 * DetailsFindNextListener and DetailsFindPreviousListener. findText searches through the panel, reports a wrap or a
 * miss in the red status label, then queues AfterFindTask on the event thread.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Dialog used to find text in the entry details area, searching forward
 * or backward, optionally case sensitive.
 */
public final class DetailsFindDialog extends JDialog {
	/**
	 * Text field containing the text to search.
	 */
	JTextField searchField = new JTextField();

	/**
	 * The details panel searched by findText; package-private so the helper classes can reach it,
	 * along with the buttons, label and checkbox.
	 */
	EntryDetailsPanel details = null;
	
	private JButton closeButton = null;
	JButton nextButton = null;
	JButton previousButton = null;
	
	JLabel statusLabel = new JLabel();
	
	JCheckBox caseSensitiveBox = new JCheckBox("Case sensitive");
	
	/**
	 * Cleared by DetailsFindCloseAction when the dialog closes.
	 */
	public String searchText = null;
	
	public DetailsFindDialog(
			String previousFilter,
			EntryDetailsPanel data) {
		super(MainWindow.getInstance(), "Find text in entry details", false);
		
		this.details = data;

		// Setup closing action.
		final DetailsFindCloseAction closeAction = new DetailsFindCloseAction(this, "Close");
		closeButton = new JButton(closeAction);

		final JPanel bottomPanel = new JPanel(new BorderLayout());

		final JPanel leftPanel = new JPanel(new BorderLayout(0, 0));
		final JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		
		bottomPanel.add(leftPanel, BorderLayout.WEST);
		bottomPanel.add(rightPanel, BorderLayout.EAST);

		nextButton = new JButton("Next  >");
		previousButton = new JButton("<  Previous");
		
		// Both start disabled; this class itself never enables them.
		nextButton.setEnabled(false);
		previousButton.setEnabled(false);
		
		nextButton.addActionListener(new DetailsFindNextListener(this));
		previousButton.addActionListener(new DetailsFindPreviousListener(this));
		
		leftPanel.add(statusLabel, BorderLayout.CENTER);
		
		rightPanel.add(previousButton);
		rightPanel.add(GuiUtils.createSeparator(8));
		rightPanel.add(nextButton);
		rightPanel.add(GuiUtils.createSeparator(8));
		rightPanel.add(closeButton);

		caseSensitiveBox.setBorder(new EmptyBorder(6, 0, 2, 2));

		// Show status messages in red.
		statusLabel.setForeground(Color.RED);

		final JPanel contentSearch = new JPanel(new BorderLayout(10, 2));
		
		final JPanel contentOptions = new JPanel(new BorderLayout(10, 2));
		
		JPanel caseOptionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		caseOptionPanel.add(caseSensitiveBox);
		
		// Setup all components of the panel.
		contentSearch.add(new JLabel("Enter text to search:"), BorderLayout.NORTH);
		
		contentSearch.add(searchField, BorderLayout.SOUTH);

		contentOptions.add(contentSearch, BorderLayout.NORTH);
		contentOptions.add(caseOptionPanel, BorderLayout.CENTER);
		contentOptions.add(bottomPanel, BorderLayout.SOUTH);
		
		contentOptions.setBorder(BorderFactory.createEmptyBorder(4, 8, 6, 4));
		getContentPane().add(contentOptions, BorderLayout.CENTER);

		// React to every change of the search text.
		searchField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new UpdateButtonsTask(this)));
		
		// Prefill the search text if one was given.
		if (previousFilter != null)
			searchField.setText(previousFilter);

		// Next is the root pane's default button, so pressing Enter in the search field searches
		// forward.
		nextButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(nextButton);
		// Escape runs the same close action as the Close button, so both paths clear searchText.
		UiHelper.bindEscapeAction(getRootPane(), closeAction);
		
		// Fixed 430 by 140 size with resizing off, so the layout must fit these bounds.
		setSize(430, 140);
		setResizable(false);
		GuiUtils.centerOver(
				DetailsFindDialog.this,
				MainWindow.getInstance());
		
		// Always-on-top may be refused with a SecurityException; the error is only printed and the
		// dialog stays usable as a normal window.
		try {
			setAlwaysOnTop(true);
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches the given text forward or backward and shows the outcome
	 * in the status label.
	 */
	static void findText(DetailsFindDialog dialog, String text, boolean forward) {
		// Case sensitivity is read from the checkbox on each call, so toggling it applies to the
		// next search.
		FindTextResult result;
		if (forward) {
			result = dialog.details.findNext(text, dialog.caseSensitiveBox.isSelected(), true);
		}
		else {
			result = dialog.details.findPrevious(text, dialog.caseSensitiveBox.isSelected(), true);
		}
		
		// Example: a forward search that matched only after wrapping shows "End reached, going
		// back", a backward one shows "Begin reached, going back", and a plain match clears the
		// label.
		if (result == FindTextResult.NO_TEXT_FOUND) {
			dialog.statusLabel.setText("Text not found");
		}
		else if (result == FindTextResult.TEXT_FOUND_WITH_WRAP) {
			dialog.statusLabel.setText((forward ? "End" : "Begin") + " reached, going back");
		}
		else {
			dialog.statusLabel.setText(null);
		}
		
		// Queued with invokeLater so FocusMainWindowTask runs after the current event and the label
		// update have been processed.
		SwingUtilities.invokeLater(new FocusMainWindowTask(dialog));
	}
}
