package com.tortaria.logmx.business;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import com.tortaria.logmx.util.AppUtils;
import unnamed.UiHelper;

/**
 * An IDE name and its icon resource, used by an {@link EditorLink}.
 */
public final class IdeEntry
{
    //*******************************************************************
    // Fields
    //*******************************************************************

    /** This IDE name (e.g. "IntelliJ IDEA"). */
    private String name = null;

    /**
     * This IDE icon resource (e.g. "gfx_eclipse_32.png").
     */
    private String iconResource = null;

    /** This IDE optional icon. */
    private Icon icon = null;


    //*******************************************************************
    // Public constants
    //*******************************************************************

    public static final IdeEntry ECLIPSE = new IdeEntry("Eclipse",
        "gfx_eclipse_32.png",
        new ImageIcon(UiHelper.picPath("gfx_eclipse_32.png")));

    public static final IdeEntry INTELLIJ = new IdeEntry("IntelliJ IDEA",
        "gfx_intellij_32.png",
        new ImageIcon(UiHelper.picPath("gfx_intellij_32.png")));

    public static final IdeEntry NETBEANS = new IdeEntry("NetBeans",
        "gfx_netbeans_32.png",
        new ImageIcon(UiHelper.picPath("gfx_netbeans_32.png")));


    //*******************************************************************
    // Methods
    //*******************************************************************

    public IdeEntry() {
    }


    public IdeEntry(String name, String iconResource) {
        this.name = name;
        this.iconResource = iconResource;
    }


    private IdeEntry(String name, String iconResource, Icon icon) {
        this.name = name;
        this.iconResource = iconResource;
        this.icon = icon;
    }


    public final String getName() {
        return name;
    }


    public final void setName(String name) {
        this.name = name;
    }


    public final String getIconResource() {
        return iconResource;
    }


    public final void setIconResource(String iconResource) {
        this.iconResource = iconResource;
    }


    public final Icon getIcon() {
        return icon;
    }


    public final void setIcon(Icon icon) {
        this.icon = icon;
    }


    /**
     * Compares this IDE entry to another object for equality.
     *
     * @return true if the other object is an IDE entry and its name is equal
     * to this instance's name, false otherwise
     */
    @Override
    public final boolean equals(Object o) {
        if ((o == null) || !(o instanceof IdeEntry)) {
            return false;
        } else {
            return AppUtils.areStringsEqual(((IdeEntry)o).name, this.name);
        }
    }


    @Override
    public final int hashCode() {
        return (name == null) ? 0 : name.hashCode();
    }


    @Override
    public final Object clone() {
        IdeEntry clone = null;

        clone = new IdeEntry(name, iconResource, icon);

        return clone;
    }

} // IdeEntry
