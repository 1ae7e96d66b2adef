/*
 * A blue format box holding literal text, which `FormatBox.paint` draws in quotes.
 */
package unnamed;

import java.awt.Color;

public final class TextBox extends FormatBox {

	/**
	 * Creates an empty text box.
	 */
	public TextBox() {
		this("");
	}
	
	/**
	 * Creates a text box with the specified text.
	 * @param txt title of the text box.
	 */
	public TextBox(String txt) {
		// Blue fill gradient, with a border running from pure blue to the dark blue.
		super(BLUE_DARK,BLUE_LIGHT,Color.BLUE,BLUE_DARK);
		this.setText(txt);
	}
}
