/*
 * Refills the font combo from the loaded font list for the filter that is selected.
 */
package unnamed;

import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.WritingSystemSamples;

final class FontListRefreshTask implements Runnable {
	
	private FontFilterListener listener;
	FontListRefreshTask(FontFilterListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		FontsOptionsPanel panel = listener.owner;
		DefaultComboBoxModel model = (DefaultComboBoxModel)panel.fontCombo.getModel();
		model.removeAllElements();
		
		int index = panel.filterCombo.getSelectedIndex();
		// Index 0 means no filter, so every loaded font is listed.
		if(index == 0) {
			for(Font font: panel.allFonts)
				model.addElement(font);
			return;
		}
		
		String sample;
		// Index 8 asks the user for custom sample text. If the user cancels, the filter is reset
		// to 0, which fires the listener again and restores the full list.
		if(index == 8) {
			sample = JOptionPane.showInputDialog(
					panel.parent, 
					"Type a sample text that fonts must handle:\n" + 
					"(typed text may not be displayed correctly yet)",
					"Test text",
					JOptionPane.QUESTION_MESSAGE);
			if(sample == null) {
				panel.filterCombo.setSelectedIndex(0);
				SwingUtilities.invokeLater(new DeriveFontTask(panel));
				return;
			}
		}
		else
			sample = WritingSystemSamples.samples[index];
		// A font is kept only when canDisplayUpTo returns -1, which means it can show the whole
		// sample.
		for(Font font: panel.allFonts)
			if(font.canDisplayUpTo(sample) == -1)
				model.addElement(font);
		
		// If no font matches, the user is warned and the filter is reset to the unfiltered list.
		if(model.getSize() == 0) {
			DialogUtils.showWarning(
					"No font matching current filter was found.\n" + 
					"Check your filter or your system configuration.",
					panel.parent);
			panel.filterCombo.setSelectedIndex(0);
			SwingUtilities.invokeLater(new DeriveFontTaskB(panel));
			return;
		}

		// There is no break, so the last font whose name starts with "sansserif" ends up selected.
		// If none matches, the combo keeps its default selection.
		for(int i=0; i<model.getSize(); i++) {
			Font font = (Font)model.getElementAt(i);
			if(font.getName().toLowerCase().startsWith("sansserif"))
				panel.fontCombo.setSelectedIndex(i);
		}
	}
}
