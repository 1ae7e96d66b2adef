/*
 * Builds the outline's filter popup with four check items, each bound to an action that receives
 * this menu. The actions read their item's state through the package-private fields and update the
 * outline through the final outline field. All items start selected, which matches the panel's
 * show flags, since those also default to true. The actions only copy an item's state when it is
 * clicked, so changing only one side leaves the two out of step.
 */
package unnamed;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Popup menu choosing which kinds of entries the outline shows
 */
public final class OutlineFilterMenu extends EscapeClosingPopupMenu {
    /** Filter UI entries */
    JCheckBoxMenuItem errorsItem;
    JCheckBoxMenuItem warningsItem;
    JCheckBoxMenuItem foundItem;
    JCheckBoxMenuItem markedItem;

    /** The owner */
    final OutlinePanel outline;

    /**
     * Constructor
     */
    public OutlineFilterMenu(OutlinePanel owner) {
        super();
        this.outline = owner;

        Action onErrors = new ErrorsToggleAction(this, "Errors", owner);
        Action onWarnings = new WarningsToggleAction(this, "Warnings", owner);
        Action onFound = new OptionToggleAction(this, "Search results", owner);
        Action onMarked = new SecondOptionToggleAction(this, "Marked entries", owner);

        this.errorsItem = new JCheckBoxMenuItem(onErrors);
        this.warningsItem = new JCheckBoxMenuItem(onWarnings);
        this.foundItem = new JCheckBoxMenuItem(onFound);
        this.markedItem = new JCheckBoxMenuItem(onMarked);

        this.errorsItem.setSelected(true);
        this.warningsItem.setSelected(true);
        this.foundItem.setSelected(true);
        this.markedItem.setSelected(true);

        // colors
        this.errorsItem.setForeground(LogLevels.RED);
        // The item colors are the same ones OutlinePanel uses for each kind's stripes and summary
        // square, so the menu also serves as a legend.
        this.warningsItem.setForeground(LogLevels.AMBER);
        this.foundItem.setForeground(GuiUtils.BLUE);
        this.markedItem.setForeground(GuiUtils.GREEN);

        add(this.errorsItem);
        add(this.warningsItem);
        add(this.foundItem);
        add(this.markedItem);
    }
}
