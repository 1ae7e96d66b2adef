/*
 * Fills raster tiles for a radial gradient. Each pixel's color is blended between the inner and
 * outer color by its distance from the center, divided by the length of the radius vector and
 * capped at 1. The center and radius are taken as given, in device space; the paint argument is
 * not kept.
 */
package com.tortaria.logmx.util.gui;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.geom.Point2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * The context for a radial gradient painting; returned from the 
 * <tt>RadialGradientPaint</tt> class.
 *
 * @see     com.tortaria.logmx.util.gui.RadialGradientPaint
 */
final class RadialGradientContext implements PaintContext { 

    private Color innerColor = null;
    private Color outerColor = null;
    private Point2D center = null;
    private Point2D radius = null;

    public RadialGradientContext(
        RadialGradientPaint paint, 
        Point2D center,
        Color innerColor, 
        Point2D radius, 
        Color outerColor
    ) {
        this.center = center;
        this.innerColor = innerColor;
        this.radius = radius;
        this.outerColor = outerColor;
    }

    final public void dispose() {
    }

    final public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    final public Raster getRaster(
        final int x, 
        final int y, 
        final int w, 
        final int h
    ) {
        final WritableRaster RTR = this.getColorModel().createCompatibleWritableRaster(w, h);
        // Four ints per pixel (red, green, blue, alpha), so the shift by 2 sizes the array to
        // w*h*4.
        final int[] DATA = new int[w * h << 2];
        final int R = this.innerColor.getRed();
        final int G = this.innerColor.getGreen();
        final int B = this.innerColor.getBlue();
        final int A = this.innerColor.getAlpha();
        // These per-channel differences may be negative when the outer channel is the darker one.
        final int RD = this.outerColor.getRed() - R;
        final int GD = this.outerColor.getGreen() - G;
        final int BD = this.outerColor.getBlue() - B;
        final int AD = this.outerColor.getAlpha() - A;
        for (int i = 0; i < h; i++)
            for (int j = 0; j < w; j++) {
                // The tile starts at device point (x, y), so column j and row i map to (x + j, y +
                // i).
                double distance = this.center.distance((double) x + j, (double) y + i);
                // For example, a radius vector of (80, 80) has length of about 113.1, so a pixel
                // 56.6 away gets 0.5.
                distance = distance / this.radius.distance(0, 0);
                // Pixels beyond the radius keep exactly the outer color.
                if (distance > 1) {
                    distance = 1;
                }
                final int IDX = (i * w + j) << 2;
                // For example, inner red 200 and outer red 100 give RD = -100, so at 0.5 the red
                // value is 150.
                DATA[IDX] = (int) (R + distance * RD);
                DATA[IDX + 1] = (int) (G + distance * GD);
                DATA[IDX + 2] = (int) (B + distance * BD);
                DATA[IDX + 3] = (int) (A + distance * AD);
            }
        // The offsets are relative to the tile, so the data fills the whole w by h raster.
        RTR.setPixels(0, 0, w, h, DATA);
        return RTR;
    }
}
