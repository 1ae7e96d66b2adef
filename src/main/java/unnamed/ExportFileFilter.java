/*
 * File-chooser filter that shows directories and files whose extension is export in any letter
 * case.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ExportFileFilter extends FileFilter {	
	@Override
	public final boolean accept(final File fh) {
		if (fh.isDirectory()) {
			return true;
		}
		
		final String name = fh.getName();				
		// With no dot, lastIndexOf gives -1, so the whole name is tested and a file named just
		// export is accepted.
		final String ext = name.substring(name.lastIndexOf('.') + 1);
		final String extLC = ext.toLowerCase();					
		return extLC.equals("export");
	}
	
	@Override
	public final String getDescription() {
		return "LogMX exported options (*.export)";
	}
}
