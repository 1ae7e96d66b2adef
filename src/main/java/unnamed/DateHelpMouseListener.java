package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * {@link java.awt.event.MouseListener} implementation able to open the {@link HelpDialogs#DATE_FORMATS} page when used
 * as a {@link javax.swing.JLabel} mouse listener.
 */
final class DateHelpMouseListener extends MouseAdapter
{
   /** The label associated to this listener so that the listener can check if label is enabled. */
   private JLabel label;
   private ParserTypePanel panel;

   /**
    * Creates a new instance of the listener.
    * @param panel Panel displaying the label.
    * @param label Label to be observed.
    */
   DateHelpMouseListener(final ParserTypePanel panel, final JLabel label)
   {
      super();
      this.panel = panel;
      this.label = label;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void mousePressed(final MouseEvent e)
   {
      if (this.label.isEnabled())
      {
         HelpDialogs.showHelp(this.panel.owner, "Date formats", HelpDialogs.dateFormatPage);
      }
   }
}
