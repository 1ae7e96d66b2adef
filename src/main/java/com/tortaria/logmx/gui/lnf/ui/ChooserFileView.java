/*
 * Gives MXFileChooserUI the names, type descriptions and icons of the files it lists. Names and
 * descriptions come from the chooser's FileSystemView, and icons come from the look and feel keys
 * picked by the kind of entry the file is.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.io.File;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

/**
 * File view of {@link MXFileChooserUI}: system names and descriptions, and the icons the look
 * and feel installs ("FileView.*Icon") for files, folders and drives.
 */
final class ChooserFileView extends FileView {

	private final MXFileChooserUI ui;

	ChooserFileView(MXFileChooserUI ui) {
		this.ui = ui;
	}

	/**
	 * The view is read from the chooser on each call rather than kept, so a view set later on the
	 * chooser is the one used.
	 */
	private FileSystemView fileSystemView() {
		return ui.getFileChooser().getFileSystemView();
	}

	@Override
	public final String getName(File f) {
		return (f == null) ? null : fileSystemView().getSystemDisplayName(f);
	}

	@Override
	public final String getTypeDescription(File f) {
		return (f == null) ? null : fileSystemView().getSystemTypeDescription(f);
	}

	@Override
	public final Icon getIcon(File f) {
		if (f == null) {
			return null;
		}
		final FileSystemView fsv = fileSystemView();
		// Floppy drives are tested before other drives so that they get their own icon.
		if (fsv.isFloppyDrive(f)) {
			return UIManager.getIcon("FileView.floppyDriveIcon");
		}
		if (fsv.isDrive(f)) {
			return UIManager.getIcon("FileView.hardDriveIcon");
		}
		if (fsv.isComputerNode(f)) {
			return UIManager.getIcon("FileView.computerIcon");
		}
		return f.isDirectory() ? UIManager.getIcon("FileView.directoryIcon") : UIManager.getIcon("FileView.fileIcon");
	}
}
