package com.tortaria.logmx.gui.lnf.ui;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalInternalFrameUI;

import unnamed.InternalFrameTitlePane;

/**
 * Internal frame UI: gradient title pane ({@link InternalFrameTitlePane}); a frame marked as
 * main frame (client property {@link #MAIN_FRAME_PROPERTY}) shows no title pane.
 */
public final class MXInternalFrameUI extends MetalInternalFrameUI {

	/** Property fired when the frame title changes */
	static final String TITLE_PROPERTY = JInternalFrame.TITLE_PROPERTY;
	/** Client property (Boolean) telling whether the frame is the main frame */
	static final String MAIN_FRAME_PROPERTY = "MXInternalFrame.mainFrame";

	private final PropertyChangeListener propertyListener = new InternalFramePropertyListener();

	private InternalFrameTitlePane titlePane = null;

	public MXInternalFrameUI(final JInternalFrame frame) {
		super(frame);
	}

	public static ComponentUI createUI(final JComponent c) {
		return new MXInternalFrameUI((JInternalFrame) c);
	}

	@Override
	protected final JComponent createNorthPane(final JInternalFrame w) {
		this.titlePane = new InternalFrameTitlePane(w);
		return this.titlePane;
	}

	@Override
	protected final void installListeners() {
		super.installListeners();
		this.frame.addPropertyChangeListener(this.propertyListener);
	}

	@Override
	protected final void uninstallListeners() {
		this.frame.removePropertyChangeListener(this.propertyListener);
		super.uninstallListeners();
	}

	/** Repaints the title pane, which draws the frame title */
	final void updateTitle(final String title) {
		if (this.titlePane != null) {
			this.titlePane.repaint();
		}
	}

	/** Hides the title pane of the main frame, shows it for the others */
	final void setMainFrame(final boolean isMainFrame) {
		if (this.titlePane != null) {
			this.titlePane.setVisible(!isMainFrame);
			this.frame.revalidate();
		}
	}

	/** Lays out the frame again around its new content pane */
	final void updateContentPane(final Object contentPane) {
		this.frame.revalidate();
		this.frame.repaint();
	}
}
