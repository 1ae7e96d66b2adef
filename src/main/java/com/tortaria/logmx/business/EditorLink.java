package com.tortaria.logmx.business;

import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.ConfigValues;

/**
 * An IDE entry with the location to be used to call the IDE.
 */
public final class EditorLink
{
    //*******************************************************************
    // Fields
    //*******************************************************************

    /**
     * Whether this editor link is enabled.
     */
    private boolean enabled = true;

    /** The name and the logo of this editor. */
    private IdeEntry ide = null;

    /** Location used to call the IDE. */
    private String location = null;

    /** Index of this link, 1 by default. */
    private int index = 1;


    //*******************************************************************
    // Methods
    //*******************************************************************

    public EditorLink(boolean enabled, IdeEntry ide, String location, int index)
    {
        this.enabled = enabled;
        this.ide = ide;
        this.location = location;
        this.index = index;
    }


    public EditorLink() {
    }


    public final boolean isEnabled() {
        return enabled;
    }


    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public final IdeEntry getIde() {
        return ide;
    }


    public final void setIde(IdeEntry ide) {
        this.ide = ide;
    }


    public final String getLocation() {
        return location;
    }


    public final void setLocation(String location) {
        this.location = location;
    }


    public final int getIndex() {
        return index;
    }


    public final void setIndex(int index) {
        this.index = index;
    }


    /**
     * Returns a serialized String representation of this editor link.
     *
     * @return Serialized string representation of this link
     */
    @Override
    public final String toString() {
        List<String> cargo = new ArrayList<String>(8);

        cargo.add(Boolean.toString(this.enabled));
        if (this.ide != null) {
            cargo.add(ConfigValues.emptyIfNull(this.ide.getName()));
            cargo.add(ConfigValues.emptyIfNull(this.ide.getIconResource()));
        } else {
            // Empty IDE name and icon resource.
            cargo.add("");
            cargo.add("");
        }
        cargo.add(ConfigValues.emptyIfNull(this.location));
        cargo.add(Integer.toString(this.index));

        return ConfigValues.escapeAndJoin(cargo);
    }


    public static EditorLink parse(String s) {
        EditorLink el = null;

        try {
            List<String> rawCargo = ConfigValues.splitEscaped(s);
            if (rawCargo.size() >= 5) {
                boolean enabled = Boolean.parseBoolean(rawCargo.get(0));

                IdeEntry ide = new IdeEntry(rawCargo.get(1), rawCargo
                    .get(2));

                String location = rawCargo.get(3);

                int index = Integer.parseInt(rawCargo.get(4));

                el = new EditorLink(enabled, ide, location, index);
            }
        } catch (NumberFormatException nfex) {
            nfex.printStackTrace();
        }

        return el;
    }


    @Override
    public final Object clone() {
        EditorLink clone =
            new EditorLink(this.enabled,
                (this.ide != null) ? (IdeEntry)this.ide.clone() : null,
                this.location, this.index);

        return clone;
    }

} // EditorLink
