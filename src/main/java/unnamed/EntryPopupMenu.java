/*
 * Builds the right-click menu for the log table. The constructor borrows the main window's copy,
 * mark and elapsed-time actions, and takes icons from the active tree's node editor. It creates
 * its own emitter, package, value-filter and select-emitter actions, which keep this menu as their
 * owner. It wraps each action in an IconChangeMenuItem and lays the items out in groups with two
 * submenus. The package-private fields are read by the listener and action classes:
 * PopupVisibilityListener and FilterMenuListener use them to enable actions and rewrite captions
 * before display, and the actions read app and panel when run.
 */
package unnamed;

import javax.swing.Action;
import javax.swing.JMenu;

import com.tortaria.logmx.util.gui.EscapeClosingPopupMenu;

/**
 * Table's popup menu
 */
public final class EntryPopupMenu extends EscapeClosingPopupMenu {

    /**
     * Constructor
     */
    public EntryPopupMenu(LogTable table) {
        super();

        // These assignments stick because the field initializers below run right after super() and
        // before this body.
        panel = table;
        app = MainWindow.getInstance();

        // Inherit actions from controller
        MenuAction actionView = app.getViewMenu().getElapsedTimeAction();
        // This action is used only for its small and normal icons on the value-filter submenu and
        // its two items.
        MenuAction actionTools = app.getToolsMenu().getFilterAction();
        EditMenu menuEdit = app.getEditMenu();
        IconChangeMenuItem miCopyRaw = new IconChangeMenuItem(menuEdit.getCopyAction(), menuEdit
                .getCopyAction().getIcon());
        IconChangeMenuItem miCopyField = new IconChangeMenuItem(menuEdit.getCopyFieldAction(),
                menuEdit.getCopyFieldAction().getIcon());
        IconChangeMenuItem miMark = new IconChangeMenuItem(menuEdit.getMarkAction(), menuEdit
                .getMarkAction().getIcon());
        // Only the icons of the returned RolloverButton are used here and below.
        RolloverButton rbSelectEmitter = UiHelper.createItemPair("select_emitter");
        LogTree tree = app.getActiveView();
        // The node editor's buttons supply the normal and hover icons for the package and emitter
        // items.
        PackageTreeMenu popupMenu = tree.getNodeEditor();

        // Before each display the listener enables the package and emitter actions only when
        // exactly one row is selected and the current tab is ready; select-emitter needs only the
        // single selection.
        addPopupMenuListener(new PopupVisibilityListener(this));

        // Actions
        hidePackageAction = new HidePackageAction(this, "Hide this package except children",
                popupMenu.hidePack.getIcon(), tree);
        hideEmitterAction = new HideEmitterAction(this, "Hide this emitter",
                popupMenu.hideEmitter.getIcon(), tree);
        hideOtherEmittersAction = new HideOtherEmittersAction(this, "Hide other emitters",
                popupMenu.hideOtherEmitters.getIcon(), tree);
        showOnlyPackageAction = new ShowOnlyPackageAction(this, "Show only package",
                popupMenu.hideOtherPacks.getIcon(), tree);
        hidePackageTreeAction = new HidePackageTreeAction(this, "Hide this package and children",
                popupMenu.hidePackAndChildren.getIcon(), tree);
        showPackageTreeAction = new ShowPackageTreeAction(this, "Show this package and children",
                popupMenu.showPackAndChildren.getIcon(), tree);
        // These two captions start empty; FilterMenuListener sets the text of their menu items
        // each time the value submenu is selected.
        sameValueAction = new FilterSameValueAction(this, "", actionTools.getSmallIcon());
        differentValueAction = new FilterDifferentValueAction(this, "", actionTools.getSmallIcon());
        selectEmitterAction = new SelectEmitterAction(this, "Select emitter in emitters tree",
                rbSelectEmitter.getIcon());

        // Wrap filter menu items
        IconChangeMenuItem miHidePack = new IconChangeMenuItem(hidePackageAction, popupMenu.hidePack
                .getHoverIcon());
        IconChangeMenuItem miHideEmitter = new IconChangeMenuItem(hideEmitterAction, popupMenu.hideEmitter
                .getHoverIcon());
        IconChangeMenuItem miShowOnlyPackage = new IconChangeMenuItem(showOnlyPackageAction,
                popupMenu.hideOtherPacks.getHoverIcon());
        IconChangeMenuItem miHideOtherEmitters = new IconChangeMenuItem(hideOtherEmittersAction,
                popupMenu.hideOtherEmitters.getHoverIcon());
        IconChangeMenuItem miHidePackageTree = new IconChangeMenuItem(hidePackageTreeAction,
                popupMenu.hidePackAndChildren.getHoverIcon());
        IconChangeMenuItem miShowPackageTree = new IconChangeMenuItem(showPackageTreeAction,
                popupMenu.showPackAndChildren.getHoverIcon());
        IconChangeMenuItem miViewActionItem = new IconChangeMenuItem(actionView, actionView.getIcon());
        // Kept as fields because FilterMenuListener rewrites their text with the selected column's
        // name.
        sameValueMenuItem = new IconChangeMenuItem(sameValueAction, actionTools.getIcon());
        differentValueMenuItem = new IconChangeMenuItem(differentValueAction, actionTools.getIcon());
        IconChangeMenuItem miSelectEmitter = new IconChangeMenuItem(selectEmitterAction,
                rbSelectEmitter.getHoverIcon());

        // Create menu items & menu
        RolloverButton rbFilter = UiHelper.createItemPair("packages");
        // IconChangeMenu takes a caption, a normal icon and a hover icon.
        JMenu miFilter = new IconChangeMenu("Show/Hide emitters package...", rbFilter.getIcon(), rbFilter.getHoverIcon());
        JMenu miValueFilter;
        miValueFilter = new IconChangeMenu("Filter entries...", actionTools.getSmallIcon(), actionTools.getIcon());
        // On selection the listener enables the same/different actions only when the table's
        // source is ready and exactly one entry is selected.
        miValueFilter.addMenuListener(new FilterMenuListener(this));

        // Build menu
        add(miCopyRaw);
        add(miCopyField);

        addSeparator();
        add(miViewActionItem);
        addSeparator();

        add(miHideEmitter);
        add(miHideOtherEmitters);
        add(miFilter);

        // - Packages submenu
        miFilter.add(miHidePack);
        miFilter.add(miShowOnlyPackage);
        miFilter.add(miHidePackageTree);
        miFilter.add(miShowPackageTree);

        addSeparator();
        add(miValueFilter);
        miValueFilter.add(sameValueMenuItem);
        miValueFilter.add(differentValueMenuItem);

        addSeparator();
        add(miMark);
        addSeparator();
        add(miSelectEmitter);
    }

    /** Main window instance */
    MainWindow app = null;

    /** Log table */
    LogTable panel = null;

    /**
     * Enabled or disabled by PopupVisibilityListener before each display.
     */
    Action hidePackageAction, hideEmitterAction;

    Action showOnlyPackageAction, hideOtherEmittersAction;

    Action hidePackageTreeAction, showPackageTreeAction;

    /**
     * Enabled or disabled by FilterMenuListener, not by the popup listener.
     */
    Action sameValueAction, differentValueAction;

    Action selectEmitterAction;

    IconChangeMenuItem sameValueMenuItem = null;

    IconChangeMenuItem differentValueMenuItem = null;
}
