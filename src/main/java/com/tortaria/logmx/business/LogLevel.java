/*
 * Holds one log level as a mutable name, integer value and optional color. Equality and hashing
 * use only the name and the integer value, so two levels that differ just in color compare equal
 * and hash alike. Through the Addressable methods, it is also presented as a name, a text
 * description and a JSON bundle.
 */
package com.tortaria.logmx.business;

import java.awt.Color;

import unnamed.Addressable;
import unnamed.JsonObject;

/**
 * Information about a single <code>LogLevel</code>: its name, integer
 * value and color.
 */
public final class LogLevel implements Addressable
{
    /**
     * The name of this level.
     */
    public String name = null;

    /**
     * The integer value of this log level.
     */
    public int level = -1;

    /**
     * The associated color.
     */
    public Color color = null;


    public LogLevel() {
    }


    /**
     * Leaves the color null, so getDescription returns just the name and toBundle omits the color
     * key.
     */
    public LogLevel(String name, int level) {
        this(name, level, null);
    }


    public LogLevel(String name, int level, Color color)
    {
        this.name = name;
        this.level = level;
        this.color = color;
    }


    @Override
    public final Object clone() {
        // The clone shares the same Color instance, since AWT colors are immutable.
        LogLevel clone = new LogLevel(this.name, this.level, this.color);

        return clone;
    }


    @Override
    public final String toString() {
        return "[LogLevel name=\"" + this.name + "\" level=" + this.level
            + " color=" + this.color + "]";
    }


    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof LogLevel) {
            LogLevel other = (LogLevel)o;

            // Color is not compared.
            if (other.name.equals(this.name) && (other.level == this.level)) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }


    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares; for example, name ERROR at level 3
        // hashes the string "ERROR=3".
        return (this.name + "=" + this.level).hashCode();
    }


    // Implementation of Addressable:

    @Override
    public final String getName() {
        return this.name;
    }


    @Override
    public final String getDescription() {
        if (color == null) {
            return this.name;
        }
        // Components range from 0 to 255, e.g. "WARN (red=244, green=184, blue=0, alpha=255)".
        return (this.name + " (red=" + color.getRed() + ", green="
            + color.getGreen() + ", blue=" + color.getBlue() + ", alpha="
            + color.getAlpha() + ")");
    }


    @Override
    public final JsonObject toBundle() {
        JsonObject o = new JsonObject();

        o.put("name", this.name);
        o.put("intLevel", this.level);
        if (this.color != null) {
            // getRGB packs alpha, red, green and blue into one int, so the key holds a single
            // number.
            o.put("color", this.color.getRGB());
        }
        return o;
    }

} // LogLevel
