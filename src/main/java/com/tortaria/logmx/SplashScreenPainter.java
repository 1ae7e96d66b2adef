package com.tortaria.logmx;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SplashScreen;

import unnamed.MXTheme;

/**
 * <p>
 * Handle drawing inside the current splash window.
 * </p>
 * 
 */
public final class SplashScreenPainter
{
    // #region STATIC FIELD
    // ############

    /** Graphics object for painting in splash screen. */
    private static Graphics2D graphics = null;
    
    /** Text color. */
    private static Color TEXT_COLOR = new Color(0x9E9E9E);
    
    /** Hints used for rendering in splash screen. */
    public static final RenderingHints RENDERING_HINTS;
    
    static
    {
        RENDERING_HINTS = new RenderingHints(
                RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        
        RENDERING_HINTS.put(
                RenderingHints.KEY_ANTIALIASING, 
                RenderingHints.VALUE_ANTIALIAS_ON);
        
        RENDERING_HINTS.put(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    
    // #region STATIC FIELD ############
    // #endregion
    // ############################################

    // #region STATIC METHODS
    // ################
    
    /**
     * Draw the given progress value (in percent) in splash screen
     * 
     * @param progressValue Value in %.
     */
    public static void drawProgress(int progressValue)
    {
        final SplashScreen screen = SplashScreen.getSplashScreen();
        
        if (screen != null)
        {
            if (graphics == null)
            {
                // Prepare graphics and draw the version text once.
                graphics = screen.createGraphics();
                graphics.setColor(TEXT_COLOR);
                graphics.setFont(MXTheme.defaultFont.deriveFont(9f));
                graphics.setRenderingHints(RENDERING_HINTS);
                graphics.drawString("v6.0.0   Copyright \u00a9 2017 Example Corp", 30, 268);
            }

            graphics.setColor(TEXT_COLOR);
            graphics.drawLine(30, 250, 30 + progressValue*428/100, 250);

            screen.update();
        }
    }
    
    /**
     * Close splash screen.
     */
    public static void closeSplash()
    {
        // Close splash
        final SplashScreen screen = SplashScreen.getSplashScreen();
        
        if (screen != null)
            screen.close();        
    }
    
    // #region STATIC METHODS ################
    // #endregion
}
