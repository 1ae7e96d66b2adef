/*
 * A green format box with the fixed text "NewLine", standing for a line break in the format.
 */
package unnamed;

import java.awt.Color;

public final class NewLineBox extends FormatBox {

	public NewLineBox() {
		super(GREEN_DARK,GREEN_LIGHT,new Color(0x3ddb2d),GREEN_DARK);
		this.setText("NewLine");
	}
}
