package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.util.Timer;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

/**
 * Integer only field that flashes in red for invalid insertions.
 */
public class NumericField extends JTextField {

	/** Listener notified when the field value changes. */
	ChangeListener changeListener = null;
	
	/** Value when the field is empty. */
	private int defaultValue = 0;
	
	/** Text field background color. */
	static final Color OK_COLOR = Color.WHITE;
	
	/** Color used to flash the text field when a change is processed. */
	static final Color FLASH_COLOR = new Color(215,247,249);
	
	/** Text field background color when an error occurs. */
	static final Color ERROR_COLOR = Color.RED;
	
	/** Background change timer. */
	Timer resetTimer = null;
	
	/** The last value successfully input. */
	int lastValue = Integer.MAX_VALUE;
	
	/** Indicates that the component is ready to listen for events. */
	boolean ready = false;
	
	/** Whether negative values are allowed. */
	boolean allowNegative = false;
	
	/** Whether to allow values such as 000 (leading zeros). */
	boolean allowLeadingZeros = false;
	
	/** Flash style. */
	boolean flashOnValid = false;

	/** Pattern used to indicate that the field contains only zeroes as digits. */
	static final Pattern ZEROS_PATTERN = Pattern.compile("^0+$");

	/**
	 * Instantiates a new numerical field.
	 * 
	 * @param initialValue the initial integer value.
	 * @param columns preferred size.
	 * @param allowNegative whether negative values are allowed.
	 * @param allowLeadingZeros whether to allow leading zeros. For example, this value should be set to true when the field is used to input a port number, 
	 * so that values such as 021 can be entered. When set to false, the field prevents inputting values such as 000 or 021 (zero will be implicitly replaced by 1).
	 * @param oldProgrammaticEdit indicates the initial value of the 'programmatic edit' flag of the document. The simplest way to set the flag is to initialize
	 * it to the same value as allowLeadingZeros. When false, prevents the field from being initialized with 000.
	 * @param paintBorder whether to paint a custom border around the component.
	 * @param flashOnValid whether to flash the background when valid keys are pressed. Default: only on error. 
	 * @param changeListener listener notified when the field value changes.
	 */
	public NumericField(final int initialValue, final int columns, final boolean allowNegative, final boolean allowLeadingZeros, final boolean oldProgrammaticEdit, final boolean paintBorder,
			final boolean flashOnValid, final ChangeListener changeListener) 
	{
		super(columns);
		this.changeListener = changeListener;
		this.allowNegative = allowNegative;
		this.allowLeadingZeros = allowLeadingZeros;
		this.flashOnValid = flashOnValid;
		final NumericDocument document = new NumericDocument(this);
		setDocument(document);
		document.baseProgrammaticEdit = oldProgrammaticEdit;
		document.programmaticEdit = true;			
		setText(Integer.toString(initialValue));
		document.programmaticEdit = oldProgrammaticEdit;

		// Panel background color, used by the custom border
		final Color lightGrey = new JPanel().getBackground();

		// Set customized border
		if (paintBorder) {
			final ColoredBorder border = new ColoredBorder(this, lightGrey);
			setBorder(border);
		}
		ready = true;
	}
	
	/**
	 * Returns the entered value, or the default value if no text is entered.
	 */
	public final int getValue() {
		final String str = getText();
		if (str.length() == 0) {
			return defaultValue;
		}
		return Integer.parseInt(str,10);
	}
	
	/**
	 * Sets the field value.
	 */
	public final void setValue(final int value) {
		setText(Integer.toString(value));
	}
	
	/**
	 * Changes the default value.
	 */
	public final void setDefaultValue(final int newValue) {
		defaultValue = newValue;
	}
	
	/**
	 * Specifies a different flash style.
	 * 
	 * @param flash whether to flash background on valid key entries.
	 */
	public final void setFlashOnValid(final boolean flash) {
		this.flashOnValid = flash;
	}

	/**
	 * Flashes the background to show whether an edit was accepted, then resets it after a short delay.
	 * 
	 * @param success whether the edit was accepted.
	 */
	void flash(final boolean success) {
		if (ready) {
			if (success) {
				if (flashOnValid) {
					setBackground(FLASH_COLOR);
				}
			}
			else {
				setBackground(ERROR_COLOR);
			}

			// Cancel existing reset task if necessary
			if (resetTimer != null && success) {
				resetTimer.cancel();
			}

			// Wait a few moments and reset background to the OK color
			resetTimer = new Timer();
			resetTimer.schedule(new FlashTask(this, success), 1200);
		}
	}
}
