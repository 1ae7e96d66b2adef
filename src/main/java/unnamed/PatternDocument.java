/*
 * Limits what the pattern field accepts. An insertion is refused with a message when the resulting
 * text would exceed 1024 characters or when the panel already holds more than 16 tags. For
 * example, pasting 5 characters into 1020 gives 1025, which is rejected.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import com.tortaria.logmx.util.DialogUtils;

// the document attached to the pattern field
final class PatternDocument extends PlainDocument
{
	private NewParserDialog owner;
	private Log4jPatternPanel panel;
	
	PatternDocument(Log4jPatternPanel p, NewParserDialog o) 
	{ 
		super();
		
		panel = p;
		owner = o;
	}
	
	@Override
	public final void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (panel.patternField.getText().length() + (str == null ? 0 : str.length()) > 1024)
		{
			DialogUtils.showInfo("Pattern cannot exceed 1024 characters.", owner);

			return;
		}
		
		// Tags reflect the last parse, so this counts tags before the new text is added.
		if (panel.tags.size() > 16)
		{
			DialogUtils.showInfo("Pattern cannot exceed 16 tags.", owner);

			return;
		}

		super.insertString(offs, str, a);
	}
}
