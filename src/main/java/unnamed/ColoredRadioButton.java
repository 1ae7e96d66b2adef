/*
 * Radio button that shows black text while enabled and the color given at construction while
 * disabled, switching the foreground on every setEnabled call.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JRadioButton;

final class ColoredRadioButton extends JRadioButton {
	private Color disabledColor;
	ColoredRadioButton(EncodingChooserPanel owner, String text, Color disabledColor) {
		super(text);
		this.disabledColor = disabledColor;
	}
	public final void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setForeground(enabled? Color.BLACK : disabledColor);
	}
}
