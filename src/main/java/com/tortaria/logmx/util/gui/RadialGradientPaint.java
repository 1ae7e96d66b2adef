package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Draws a radial gradient. <br/>
 * Colors in equal distances in the radius (imaginary concentric circles) are painted alike.
 * At the center the inner color is used, and the color moves towards the outer color
 * the further away it goes.
 * <br/>
 * This is not the same as the JDK's {@code java.awt.RadialGradientPaint}.
 *
 * @see java.awt.PaintContext
 */
public final class RadialGradientPaint implements Paint {

    /**
     * The color at the center of the imaginary ball.
     */
    private Color innerColor = null;

    /**
     * The color at the perifery of the imaginary ball.
     */
    private Color outerColor = null;

    /**
     * The origin of the imaginary ball.
     */
    private Point2D center = null;

    /**
     * The radius of the imaginary ball.
     */
    private Point2D radius = null;

    /**
     * Constructor.
     * 
     * @param x              the origin's X axis
     * @param y              the origin's Y axis
     * @param innerColor     the color at the center of the imaginary ball
     * @param totalDistance  unused; the radius is fixed
     * @param outerColor     the color at the perifery of the imaginary ball
     */
    public RadialGradientPaint(double x, double y, Color innerColor, int totalDistance, Color outerColor) {
        center = new Point2D.Double(x, y);
        this.innerColor = innerColor;
        radius = new Point2D.Double(80, 80);
        this.outerColor = outerColor;
    }

    /**
     * Returns a new instance of the <tt>RadialGradientContext</tt> class.
     *
     * @param       colorModel     the color space in which the colors of the returned PaintContext will be described
     * @param       deviceBounds   the rectangular region of the destination surface
     * @param       userBounds     the rectangular region (in user coordinates of untransformed content) to be displayed on the destination surface
     * @param       transform      the coordinate transform that maps <tt>userBounds</tt> to <tt>deviceBounds</tt>
     * @param       hints          rendering hints which indicate destination bit depth, color profile, antialiasing, dithering, etc.
     * @return                     a handle to the paint context
     * @see                        java.awt.PaintContext
     */
    final public PaintContext createContext(
        ColorModel colorModel, 
        Rectangle deviceBounds,
        Rectangle2D userBounds, 
        AffineTransform transform, 
        RenderingHints hints
    ) {
        Point2D centerTransformed = transform.transform(this.center, null);
        Point2D radiusTransformed = transform.deltaTransform(this.radius, null);
        return new RadialGradientContext(
            this, centerTransformed, this.innerColor, radiusTransformed, this.outerColor
        );
    }

    final public int getTransparency() {
        return (((this.innerColor.getAlpha() & this.outerColor.getAlpha()) == 255) ? 
            Transparency.OPAQUE : Transparency.TRANSLUCENT);
    }
}
