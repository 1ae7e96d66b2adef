/*
 * Read-only, transparent HTML pane for the evaluation banner. Its setText wraps the given markup
 * in a no-wrap DIV styled with the default font's name and point size.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JEditorPane;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
* A JEditorPane that will interpret <code>text/html<code> content type.
*/
final class HtmlTextPane extends JEditorPane {

	private static Font defaultFont;
    
	static {
		defaultFont = GuiUtils.getDefaultFont();
	}
	
	public HtmlTextPane(EvaluationBanner evaluationBanner) {
		
		setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
		setEditable(false);
		setOpaque(false);
		// A fully transparent selection colour hides any selection highlight.
		setSelectionColor(new Color(0,0,0,0));
		setBorder(evaluationBanner.compoundBorder);
		
	}

	/**
	* Uses the default font to show tagged html text
	*/
	public final void setText(String text) {

		text = "<HTML><BODY>"
			+"<DIV style=\"white-space:nowrap; "
				+"font-family:"+defaultFont.getFontName()+";"			
				+" font-size:"+defaultFont.getSize()+"pt\">"
				+text+"</DIV></BODY><HTML>";
		super.setText(text);
		// The tooltip gets the whole wrapped HTML, not the raw text passed in.
		setToolTipText(text);
	}

}
