package com.tortaria.logmx.util.gui;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Animates the icon of a {@link JLabel} by cycling through a set of icons
 * in a dedicated thread. <br/>
 * Also provides a helper to flash the foreground color of a label.
 */
public class AnimatedIconLabel {

    /** 
     * The Swing label we will write into. 
     */
    JLabel label = null;

    /**
     * The array of icons we will place in the label.
     */
    Icon[] icons = null;

    /** 
     * The delay between drawing frames. 
     */
    int frameDelay = -1;

    /** 
     * The delay between successive runs of the animation.
     */
    int loopDelay = -1;

    /**
     * The animation thread.
     */
    private Thread animationThread = null;

    /**
     * The default icon to write to the label when not animating.
     */
    private Icon defaultIcon = null;

    /**
     * Constructor.
     *
     * @param label  the label to overwrite
     * @param icons  the set of icons to animate
     * @param frameDelay the delay time between frames
     * @param defaultIcon  the defaut icon to use when not animating
     * @param loopDelay    time between running same animation over and over
     */
    public AnimatedIconLabel(
        JLabel label, Icon[] icons, int frameDelay, Icon defaultIcon,
        int loopDelay
    ) {
        this.label = label;
        this.icons = icons;
        this.frameDelay = frameDelay;
        this.defaultIcon = defaultIcon;
        this.loopDelay = loopDelay;

        this.label.setIcon(this.defaultIcon);
    }

    /**
     * Starts the animation thread, unless it is already running.
     */
    public final void startAnimation() {
        if (this.animationThread == null || !this.animationThread.isAlive()) {
            AnimationRunnable animation = new AnimationRunnable(this);

            this.animationThread = new Thread(
                animation, "LogMX_AnimatedPNGEmulator"
            );

            this.animationThread.start();
        }
    }

    /**
     * Interrupts the animation thread and restores the default icon.
     */
    public final void stopAnimation() {
        if (this.animationThread != null)
            this.animationThread.interrupt();
        this.animationThread = null;

        this.label.setIcon(this.defaultIcon);
    }

    /**
     * Flashes the specified label by cycling its foreground from its current color
     * towards the given color, then back to the previous setting.
     *
     * @param label        the label to draw into
     * @param fgcolor      the color to fade towards
     * @param maxWait      unused
     */
    public static void flashLabel(JLabel label, Color fgcolor, int maxWait) {

        // Builds 10 intermediate colors between the current foreground and the given color.

        Color saveColor = label.getForeground();

        int r = saveColor.getRed();
        int g = saveColor.getGreen();
        int b = saveColor.getBlue();

        float rdelta = (fgcolor.getRed() - saveColor.getRed()) / 10f;
        float gdelta = (fgcolor.getGreen() - saveColor.getGreen()) / 10f;
        float bdelta = (fgcolor.getBlue() - saveColor.getBlue()) / 10f;

        Color[] colors = new Color[10];

        for (int i = 0; i < colors.length; i++) {
            colors[i] = new Color(
                (int) (r + (i * rdelta)), 
                (int) (g + (i * gdelta)),
                (int) (b + (i * bdelta))
            );
        }

        ColorCycleThread cycleThread = new ColorCycleThread(
            "LogMX_LabelFlasher", 
            label,
            colors, 
            50L, 
            saveColor
        );

        cycleThread.start();
    }
}
