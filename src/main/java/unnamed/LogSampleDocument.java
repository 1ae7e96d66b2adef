package unnamed;

import com.tortaria.logmx.util.DialogUtils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document used to filter text being inserted in the "Logs sample" field. This filter limits text to a maximum of
 * 100 lines, notifying the user when the limit is reached.
 */
final class LogSampleDocument extends PlainDocument
{
	private ParserTestPanel panel;

	LogSampleDocument(ParserTestPanel panel)
	{
		super();
		this.panel = panel;
	}

	/**
	 * @param offset
	 * @param str
	 * @param attributes
	 * @throws BadLocationException
	 */
	@Override
	public final void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException
	{ // Limits text inserted in the sample zone to 100 lines
		String newText = null;
		int index = -1, lineCount = 0;
		final String currentText = this.panel.sampleArea.getText();
		newText = currentText + str;
		do
		{ // Try to find out how many lines are in the final text
			index = newText.indexOf("\n", index + 1);
			lineCount++;
			if(index != -1 && lineCount >= 100)
			{
				DialogUtils.showInfo("Logs sample cannot exceed 100 lines.", this.panel.dialog);
				str = str.substring(0, index - currentText.length());
				break;
			}
		}
		while(index >= 0);
		super.insertString(offset, str, attributes);
	}
}
