package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Splash screen panel subclass, used to paint the background.
 */
final class SplashPanel extends JPanel {	
	/** Computed logo opacity. */
	private float opacity = 0;
	
	/** Parent dialog. */
	final AboutDialog owner;

	/** Class constructor. */
	public SplashPanel(AboutDialog dialog) {
		super();
		owner = dialog;
		
		//listeners
		this.addMouseListener(new SplashMouseListener(this, dialog));
		this.addMouseMotionListener(new SplashMouseMotionListener(this, dialog));		
	}

	/** Paints the splash screen gradient and logo. */ 
	public final void paint(Graphics g) {
    	Graphics2D g2 = (Graphics2D) g;
    	
    	//compute variables
        int w = getWidth();
        int h = getHeight();
        
        //draw header background
        //gradient
        GradientPaint grad = new GradientPaint(0, 0, getBackground(), 30, 0, Color.WHITE, true);
        g2.setPaint(grad);        
        g2.fillRect(0, 0, w, h);
        
        //bottom background
        Color alpha = new Color(255, 255, 255, 0);
        int bgHeight = (h << 1) / 3;
        int bgY = h - bgHeight;
        grad = new GradientPaint(0, bgY, alpha, 0, h, Color.WHITE, false);
        g2.setPaint(grad);
        g2.fillRect(0, bgY, w, bgHeight);
        
        //compute logo
        int logoW = AboutDialog.logo.getWidth(this);
        int logoX = (w - logoW) / 2;
        int logoY = 60;
        
        //draw logo
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
        g2.drawImage(AboutDialog.logo, logoX, logoY, null);
    }

	/** Sets computed opacity, for the animation. */
	public final void setOpacity(float opacity) {
		this.opacity = opacity;
	}
}
