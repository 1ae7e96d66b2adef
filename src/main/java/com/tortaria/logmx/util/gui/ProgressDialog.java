/*
 * Modal dialog that lays out a ProgressMonitor's components, with the message label on top, the
 * progress bar below it and the Cancel button centred at the bottom; the two constructors differ
 * only in owner type.
 */
package com.tortaria.logmx.util.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class ProgressDialog extends JDialog {
	
	/** Progress monitor associated with this dialog. */
	private ProgressMonitor monitor = null;
	
	/**
	 * Instantiates a progress dialog.
	 */
	public  ProgressDialog(ProgressMonitor monitor, JDialog owner, String title) {
		// Modal, so setVisible(true) blocks its caller until the dialog is hidden.
		super(owner, title, true);
		this.monitor = monitor;
		buildLayout();
	}

	/**
	 * Instantiates a progress dialog.
	 */
	public  ProgressDialog(ProgressMonitor monitor, JFrame owner, String title) {
		super(owner, title, true);
		this.monitor = monitor;
		buildLayout();
	}
		
	/**
	 * Instantiates the layout.
	 */
	private void buildLayout() {
		// Instantiates progress panel.
		final JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(5,12,12,12));
	
		final GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.WEST;
		gc.gridheight = 1;
		gc.gridwidth = 1;

		gc.gridy = 0;
		gc.gridx = 0;
		gc.weighty = 10;
		// A weight of 10 here and on the button row, against 1 for the bar, gives most of the
		// extra height to the label and button rows.
		panel.add(monitor.messageLabel, gc);

		gc.gridy = 1;
		gc.weightx = 100;
		gc.weighty = 1;
		panel.add(monitor.progressBar, gc);

		gc.gridy = 2;
		// NONE keeps the button at its preferred size; the 10-pixel top inset separates it from
		// the bar.
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.CENTER;
		gc.weighty = 10;
		gc.insets = new Insets(10,0,0,0);
		panel.add(monitor.cancelButton, gc);
	
		// Instantiate progress dialog.
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
	}
}
