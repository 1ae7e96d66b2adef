package unnamed;

import javax.swing.Action;
import javax.swing.JMenuItem;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

/** The menu items for the Levels panel. */
final class LevelsMenu extends EscapeClosingPopupMenu
{
    /** The menu item */
    private JMenuItem menuItem = null;

    /**
     * Class constructor.
     *
     * @param levelFilterPanel reference to the enclosing LevelFilterPanel instance
     */
    public LevelsMenu(LevelFilterPanel levelFilterPanel)
    {
        super();
        
        // Action that displays the Levels panel in options.
        final Action configureLevelsAction = new ConfigureLevelsAction(this, "Configure log levels...", levelFilterPanel);
        menuItem = new JMenuItem(configureLevelsAction);
        add(menuItem);
    }
}
