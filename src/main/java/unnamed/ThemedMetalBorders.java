/*
 * Empty subclass of MetalBorders that adds no borders or behaviour of its own.
 */
package unnamed;

import javax.swing.plaf.metal.MetalBorders;

public final class ThemedMetalBorders extends MetalBorders {
}
