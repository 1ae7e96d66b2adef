/*
 * Abstract panel that keeps its preferences dialog parent and a shared 56 by 40 button size;
 * subclasses supply refresh.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;

public abstract class BasePanel extends JPanel
{
  protected PreferencesDialog parent = null;

  protected final static Dimension buttonSize = new Dimension(56, 40);

  public BasePanel(final PreferencesDialog parent)
  {
    this.parent = parent;
  }

  public abstract void refresh();
}
