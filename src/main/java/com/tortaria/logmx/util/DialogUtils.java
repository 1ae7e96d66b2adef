package com.tortaria.logmx.util;

import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.Window;
import java.io.PrintStream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog helper class for message boxes and questions with Swing (or console output).
 *
 */
public abstract class DialogUtils {

    /* Constants */
    private static final String DialogTitle = "LogMX v6.0.0";

    /**
     * Displays informative message box.
     *
     * @param message Message to display
     * @param parent Parent window
     */
    public static final void showInfo(final String message, final Window parent) {
        showMessage(message, parent, JOptionPane.INFORMATION_MESSAGE, false);
    }
    
    /**
     * Displays informative message box in HTML.
     *
     * @param message Message to display
     * @param parent Parent window
     */
    public static final void showInfoHtml(final String message, final Window parent) {
        showMessage(message, parent, JOptionPane.INFORMATION_MESSAGE, true);
    }

    /**
     * Displays warning message box.
     *
     * @param message Message to display
     * @param parent Parent window
     */
    public static final void showWarning(final String message, final Window parent) {
        showMessage(message, parent, JOptionPane.WARNING_MESSAGE, false);
    }

    /**
     * Displays warning message box in HTML.
     *
     * @param message Message to display
     * @param parent Parent window
     */
    public static final void showWarningHtml(final String message, final Window parent) {
        showMessage(message, parent, JOptionPane.WARNING_MESSAGE, true);
    }

    /**
     * Displays error message box.
     *
     * @param message Message to display
     * @param parent Parent window
     */
    public static final void showError(final String message, final Window parent) {
        showMessage(message, parent, JOptionPane.ERROR_MESSAGE, false);
    }

    /**
     * Displays error message box in HTML.
     *
     * @param message Message to display
     * @param parent Parent window
     */
    public static final void showErrorHtml(final String message, final Window parent) {
        showMessage(message, parent, JOptionPane.ERROR_MESSAGE, true);
    }

    /**
     * Asks question and gets user answer into an int (see JOptionPane).
     *
     * @param message Question message
     * @param parent Parent window
     * @return Selected option
     */
    public static final int askQuestion(final String message, final Window parent) {
        return JOptionPane.showConfirmDialog(parent, message, DialogTitle, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    }
    
    /**
     * Asks question and gets user answer into an int (see JOptionPane).
     *
     * @param message Question message
     * @param parent Parent window
     * @param options Array of options
     * @param defaultOption Default option
     * @return Selected option
     */
    public static final int showOptions(final String message, final Window parent, final String [] options, final String defaultOption) {
        return JOptionPane.showOptionDialog(parent, message, DialogTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, defaultOption);
    }
    
    /**
     * Asks warning question and gets user answer into an int (see JOptionPane).
     *
     * @param message Question message
     * @param parent Parent window
     * @return Selected option
     */
    public static final int askWarning(final String message, final Window parent) {
        return JOptionPane.showConfirmDialog(parent, message, DialogTitle, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Displays message box.
     * <br/>If console mode, message is dumped to "stdout" or "stderr"
     *
     * @param message Message to display
     * @param parent Parent window (ignored if console mode)
     * @param messageType Type of message (among JOptionPane constants)
     * @param html <code>true</code> if message is HTML, <code>false</code> otherwise
     */
    private static final void showMessage(String message, final Window parent, final int messageType, final boolean html) {
    	// If console mode
    	if (LogMXMain.getInstance().isConsoleMode()) {
    		// fixing HTML to plain text
    		if (html) {
    			// Replacing "<BR>", "<BR/>" and "<A href=".*?">" and "</A>" on the fly
    			message = message.replaceAll("<BR/?>", "\n").replaceAll("<A href=\".*?\">(.*?)</A>", "$1");
    		}
    		// message dumped to "stdout" or "stderr"
    		PrintStream out;
    		String prefix;
    		if (messageType == JOptionPane.INFORMATION_MESSAGE) {
    			out = System.out;
    			prefix = "";
    		} else if (messageType == JOptionPane.WARNING_MESSAGE) {
    			out = System.out;
    			prefix = "** Warning: ";
    		} else {
    			// (Should be ERROR only)
    			out = System.err;
    			prefix = "** ERROR: ";
    		}
			out.println(prefix + message);
			out.flush();
			return;
    	}
    	// If graphical mode
    	JComponent component;
    	if (html) {
    		component = GuiUtils.createHtmlPane(message, true);
    	} else {
    		// In case of multi-line text message, put it in a scroll box,
    		// or very long dialogs are hardly manageable.
    		boolean manyLines = false;
    		int linesNumber = 0;
    		for (int i = 0; i < message.length(); i++) {
    			final char c = message.charAt(i);
    			if (c == '\n') {
    				++linesNumber;
    				if (linesNumber >= 10) {
    					manyLines = true;
    				}
    			}
    		}
    		JTextArea textArea = new JTextArea();
    		textArea.setEditable(false);
    		textArea.setOpaque(false);
    		textArea.setText(message);
    		textArea.setLineWrap(false);
    		textArea.setSize(textArea.getPreferredSize().width, 1);
    		// Force showing first lines (otherwise shows last lines !)
    		textArea.setCaretPosition(0);
    		if (manyLines) {
    			component = new CappedScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    			((JScrollPane) component).setBorder(null);
    		} else {
    			component = textArea;
    		}
    	}

		JOptionPane.showMessageDialog(parent, component, DialogTitle, messageType);
    }

} // DialogUtils
