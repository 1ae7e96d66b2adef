/*
 * Metal file chooser that returns one ChooserFileView, created once per UI instance, from every
 * getFileView call, whatever chooser is passed.
 */
package com.tortaria.logmx.gui.lnf.ui;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class MXFileChooserUI extends MetalFileChooserUI {

    private FileView fileView = new ChooserFileView(this);

    public static ComponentUI createUI(JComponent c) {
        return new MXFileChooserUI((JFileChooser) c);
    }

    private MXFileChooserUI(JFileChooser b) {
        super(b);
    }

    public FileView getFileView(JFileChooser fc) {
        return fileView;
    }

}
