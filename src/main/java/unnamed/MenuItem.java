/*
 * A file menu entry labelled with an abbreviated path; choosing it passes the full, unabbreviated
 * path to the menu's action handler to be opened.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import com.tortaria.logmx.util.PathUtils;

final class MenuItem
extends JMenuItem
implements ActionListener {
    private FileMenu owner;
    private String key = null;

    public MenuItem(FileMenu menu, String name) {
        this.owner = menu;
        String text = PathUtils.abbreviate(name);
        this.setText(text);
        this.key = name;
        this.addActionListener(this);
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.owner.menuAction.openFilePath(this.key);
    }
}
