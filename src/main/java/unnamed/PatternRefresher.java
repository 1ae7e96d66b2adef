/*
 * Reparses the pattern through updateTags and rebuilds the colored translation from its parts.
 * Literal text is shown in black with the escape marker turned back into "%". Tokens show their
 * name, in red for a negative type and in the panel's OK color otherwise. It then clears the
 * owner's info and updates the OK button.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

// updates the pattern tags and the colored translation as soon as pattern changes
final class PatternRefresher implements Runnable
{
	private Log4jPatternPanel panel;

	PatternRefresher(Log4jPatternPanel p) { panel = p; }
	
	@Override
  public final void run()
  {
		ParsedPattern pp;
		
		pp = panel.updateTags();
  	
		StringBuffer tb = new StringBuffer();
		
    List liAll = new ArrayList();
		
		for (Object o : pp.parts)
		{
			String str;
			Color col;
			
			if (o instanceof String)
			{
				str = o.toString().replaceAll("<logmx_percent_esc>", "%");  
				col = Color.BLACK;
			}
			else
			{
				PatternToken pt = (PatternToken)o;
				str = pt.getName();
				col = pt.getType() < 0 ? Color.RED : Log4jPatternPanel.OK_COLOR;
			}
			
			// Each part starts at the length of the text built so far, so parts of length 3 and 5
			// start at 0 and 3.
			int len = tb.length();
			
      liAll.add(new ColoredRange(panel, len, str.length(), col));
      
			tb.append(str);
		}
		
		// The text is set first and the colors are applied after it, since setting the text
		// rebuilds the document content.
		panel.translationPane.setText(tb.toString());
		
		for (Object o : liAll)
		{
			ColoredRange r = (ColoredRange)o;
			
			MutableAttributeSet attrSet = new SimpleAttributeSet();
			
      StyleConstants.setForeground(attrSet, r.color);
      
			panel.styledDocument.setCharacterAttributes(r.start, r.end, attrSet, true);
		}
		
    panel.owner.clearInfo();
    
    panel.updateValidity();
  }
}
