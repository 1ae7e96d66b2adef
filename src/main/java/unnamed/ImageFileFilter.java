/*
 * File chooser filter that lists directories so the user can navigate, plus image files chosen by
 * extension.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ImageFileFilter
extends FileFilter {

    ImageFileFilter(CustomIdeDialog dialog) {
    }

    public final boolean accept(File f) {
        if(f != null) {
            if(f.isDirectory()) {
                return true;
            }
            // Lower-casing lets "Logo.PNG" match; only the three listed endings count.
            String n = f.getName().toLowerCase();
            return n.endsWith(".png") || n.endsWith(".gif") || n.endsWith(".jpg");
        }
        // A null file is rejected.
        return false;
    }

    public final String getDescription() {
        return "PNG/JPG/GIF images";
    }

}
