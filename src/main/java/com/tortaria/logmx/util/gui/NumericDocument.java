package com.tortaria.logmx.util.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import com.tortaria.logmx.util.AppUtils;

final class NumericDocument extends PlainDocument {
	
	/** Base programmatic edit flag. */
	public boolean baseProgrammaticEdit = false;
	
	/** Programmatic edit flag. */
	public boolean programmaticEdit = false;
	
	/** Guards against re-entrance while the whole content is being replaced. */
	private boolean replacingEmpty = false;

	/** Numeric field owning the document. */
	private NumericField owner = null;
	
	/**
	 * Creates a new numeric document based on the specified NumericField.
	 */
	NumericDocument(NumericField owner) {
		this.owner = owner;
	}
	
	public final void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		boolean rejected = false;
		
		// Special case: string starting with a zero
		if (offset == 0 && str != null && !owner.allowLeadingZeros && str.startsWith("0")) {
			rejected = true;
		}
		else if (str != null && (getLength() + str.length()) >= 14) {
			rejected = true;
		}
		else {
			final StringBuffer buf = new StringBuffer(owner.getText());
			buf.insert(offset, str);
			final String text = buf.toString();
			if (text.matches("-?\\d+")) {
				try {
					Integer.parseInt(text, 10);
				}
				catch (NumberFormatException e) {
					rejected = true;
				}
			}
		}
		if (rejected) {
			owner.flash(false);
			AppUtils.beep2();
		}
		else {
			owner.flash(true);
			super.insertString(offset, str, a);
		}
	}

	/**
	 * Override so that removing the whole content reverts to '1' (or '0' when leading zeros are allowed) instead of nothing.
	 */
	public final void remove(int off, int len) throws BadLocationException {
		int result = getLength() - len;
		boolean rejected = (result <= 0 && !programmaticEdit);
		if (rejected) {
			owner.flash(false);
			AppUtils.beep2();
			return;
		}
		
		final StringBuffer buf = new StringBuffer(getText(0, getLength()));
		final String str = buf.replace(off, off+len, "").toString();

		// Replace the whole content if the last character was removed or only zeros remain
		if (!this.replacingEmpty) {
			this.replacingEmpty = true;
			String replacement = null;
			if ("".equals(str) && !programmaticEdit) {
				replacement = owner.allowLeadingZeros ? "0" : "1";
			}
			else if (!owner.allowLeadingZeros && NumericField.ZEROS_PATTERN.matcher(str).matches()) {
				replacement = "1";
			}
			if (replacement != null) {
				rejected = true;
				programmaticEdit = true;
				super.replace(0, getLength(), replacement, null);
				programmaticEdit = baseProgrammaticEdit;
				owner.flash(false);
				AppUtils.beep2();
			}
			this.replacingEmpty = false;
		}
		if (!rejected) {
			owner.flash(true);
			super.remove(off, len);
		}
	}
	
	public final void replace(int off, int len, String str, AttributeSet attr) throws BadLocationException {
		boolean rejected = false;
		if (str == null || str.length() == 0) {
			rejected = true;
		}
		else if (str.equals("-") && owner.allowNegative) {
			if ((getLength() - len) == 0) {
				str = "-0";
			}
		}
		else {
			try {
				final int x = Integer.parseInt(str, 10);
				rejected = (off == 0 && len == getLength() && x == 0 && !owner.allowLeadingZeros);
			}
			catch (Throwable e) {
				rejected = true;					
			}
		}
		if (rejected) {
			owner.flash(false);
			AppUtils.beep2();
			return;
		}
		owner.flash(true);
		try {
			programmaticEdit = true;
			super.replace(off, len, str, attr);
		}
		catch (RuntimeException e) {
			e.printStackTrace();
		}
		finally {
			programmaticEdit = baseProgrammaticEdit;
		}
	}
}
