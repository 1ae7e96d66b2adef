package com.tortaria.logmx.util.gui;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import unnamed.Listener;

public final class ProgressMonitor implements Listener {
	
	/** Modal progress dialog. */
	ProgressDialog dialog = null;
	
	/** Message label. */
	JLabel messageLabel = new JLabel(" ");
	
	/** Cancel button. */
	JButton cancelButton = new JButton("Cancel");
	
	/** Progress bar. */
	ProgressBarPanel progressBar = new ProgressBarPanel();
	
	/** Whether the monitor has been cancelled. */
	boolean cancelled = false;
	
	public ProgressMonitor(final Window owner, final String title, boolean cancellable, final ProgressState progressState) {
		cancelButton.setEnabled(cancellable);
		progressBar.enableText(true);
		cancelButton.addActionListener(new CancelListener(this));
		
		// Instantiates appropriate dialog
		if (owner instanceof JDialog) {
			dialog = new ProgressDialog(this, (JDialog) owner, title);
		}
		else if (owner instanceof JFrame) {
			dialog = new ProgressDialog(this, (JFrame) owner, title);
		}
		dialog.setSize(300,150);
		GuiUtils.centerOver(dialog, owner);
		dialog.addWindowListener(new WindowOpenedListener(this, progressState));

		// Show the dialog in a separate thread
		new DialogShowThread(this, "LogMX_ProgressMonitor").start();
	}

	/**
	 * Closes the monitor.
	 */
	public final void close() {
		cancelled = true;
		if (dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
			dialog = null;
		}
	}
}
