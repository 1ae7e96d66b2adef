package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * The class for the JMenu menu items.
 *
 */
public abstract class MenuAction extends AbstractAction {

    /**
     * The key of the menu action
     */
    private final String key;

	/**
	 * The icon to use for an hot rollover
	 */
	private Icon icon = null;

	/**
	 * The text to use as tooltip
	 */
	private String tooltip = null;

	/**
	 * The key-combination of this action.
	 */
	private KeyStroke keyStroke = null;

    /**
     * The type of the action.
     */
    private final ActionType type;

    /**
     * The sequential index of this action.
     */
    private final int index;

    /**
     * The delegate action
     */
    private Action delegate = null;

    /**
     * The counter of the indices of available actions.
     */
    private static int counter = -1;

    /**
     * MAIN - Constructor for class
     * 
     * @param key the mandatory key of the action
     * @param name the mandatory text of the menu entry.
     * @param icon the file name of the icon to use for the menu entry.
     */
    public MenuAction(final String key, final String name, final String icon) {
				this(key, name, icon, name, null);
    }

    /**
     * MAIN - Constructor for class
     * 
     * @param key the mandatory key of the action
     * @param name the mandatory text of the menu entry.
     * @param icon the file name of the icon to use for the menu entry.
     * @param tooltip the text of the tooltip.
     */
    public MenuAction(final String key, final String name, final String icon,
    				final String tooltip) {
				this(key, name, icon, tooltip, null);
    }

    /**
     * MAIN - Constructor for class
     * 
     * @param key the mandatory key of the action
     * @param name the mandatory text of the menu entry.
     * @param icon the file name of the icon to use for the menu entry.
     * @param tooltip the text of the tooltip.
	 * @param stroke the key-combination of this action.
     */
    public MenuAction(final String key, final String name, final String icon,
    				final String tooltip, final KeyStroke stroke) {
				this(key, name, icon, tooltip, stroke, ActionType.SIMPLE);
    }

    /**
     * MAIN - Constructor for class
     * 
     * @param key the mandatory key of the action
     * @param name the mandatory text of the menu entry.
     * @param icon the file name of the icon to use for the menu entry.
     * @param tooltip the text of the tooltip (the name is used if null).
	 * @param stroke the key-combination of this action.
	 * @param type the type of the action: SIMPLE, BISTATE or MENU.
     * @see ActionType
     */
    public MenuAction(final String key, final String name, final String icon,
    				final String tooltip, final KeyStroke stroke,
    				final ActionType type) {
				super(name, UiHelper.createIcon(icon));
        this.key = key;
				this.icon = UiHelper.createHotIcon(icon);
				this.tooltip = (tooltip == null) ? name : tooltip;
				this.keyStroke = stroke;
        this.type = type;
        this.index = ++counter;
		ResourceKeys.getInstance().register(this);
    }

    /**
	 * Returns the menu whose popup is shown by {@link #showPopup}. Returns
	 * null by default.
     * 
     * @return the menu owning the popup to display
     */
	protected IconChangeMenu getPopupOwner() {
        return null;
    }

    /**
	 * Shows the popup menu attached to this action.
	 *
	 * @param target the button that is used as invoker of the action
     */
    protected final void showPopup(final RolloverButton target) {
		final IconChangeMenu popupOwner = this.getPopupOwner();
        if (popupOwner == null) {
            return;
        }

        final JPopupMenu popup = popupOwner.getPopupMenu();
        if (popup == null) {
            return;
        }

        target.setForced(true);
        popup.addPopupMenuListener(new PopupCloseListener(this, target));
        popup.show(target, 0, target.getHeight() - 1);
        popup.setInvoker(popupOwner);
    }

    /**
     * @return the key
     */
    public final String getKey() {
        return this.key;
    }

    /**
     * @return the text of the action
     */
    public final String getName() {
        return (String) getValue(NAME);
    }

    /**
     * @return the icon of the action
     */
    public final Icon getSmallIcon() {
        return (Icon) getValue(SMALL_ICON);
    }

    /**
	 * @return the hot icon of the action
     */
    public final Icon getIcon() {
        return this.icon;
    }

    /**
     * @return the key combination for the action
     */
	public final KeyStroke getKeyStroke() {
        return this.keyStroke;
    }

    /**
     * @return the tooltip of the action
     */
	public final String getTooltip() {
		return this.tooltip;
    }

    /**
     * @return the index
     */
    public final int getIndex() {
        return this.index;
    }

    /**
     * @return the type
     */
	public final ActionType getType() {
        return this.type;
    }

    /**
	 * Sets the delegated action. Any call to <code>setEnabled()</code> on this
	 * object will be propagated to the delegate.
	 *
	 * @param delegate the action to be delegated
	 * @see #setEnabled(boolean)
	 */
	public final void setDelegate(final Action delegate) {
		this.delegate = delegate;
		if (this.delegate != null) {
			this.delegate.setEnabled(isEnabled());
		}
	}

	/**
	 * Overrides <code>AbstractAction.setEnabled()</code> to propagate the
	 * action's state to its delegate (if any) and to its popup owner (if any).
	 * See {@link #setDelegate(Action)} for more information.
	 *
	 * @param enabled whether this action is to be enabled or disabled
	 * @see #setDelegate(Action)
	 * @see javax.swing.AbstractAction#setEnabled(boolean)
	 */
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);

		if (this.delegate != null) {
			this.delegate.setEnabled(enabled);
		}

		final IconChangeMenu popup = this.getPopupOwner();
		if (popup != null) {
			popup.setEnabled(enabled);
		}
	}
}
