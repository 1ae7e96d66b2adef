package com.tortaria.logmx.util.gui;

import java.awt.Color;

import javax.swing.text.JTextComponent;

final class TextFieldBackgroundUpdater implements Runnable {
	
	/** Text component whose background is updated. */
	private JTextComponent textComponent = null;

	/**
	 * Instantiates a callback updating the background of the specified JTextComponent according to its text.
	 */
	TextFieldBackgroundUpdater(JTextComponent textComponent) {
		this.textComponent = textComponent;
	}
	
	public final void run() {
		final String text = textComponent.getText().trim();
		textComponent.setBackground( text.length() > 0 ? Color.WHITE : GuiUtils.ERROR_COLOR);
	}
}
