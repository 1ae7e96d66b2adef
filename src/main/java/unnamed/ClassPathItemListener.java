package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Class used to rebuild the tree when the user clicks on one of the checkboxes at the bottom of the tree.
 */
final class ClassPathItemListener implements ItemListener
{
   private ClassPathParserPanel panel;

   /**
    * Creates a new instance
    * @param parserPanel the panel declaring the current instance.
    */
   ClassPathItemListener(ClassPathParserPanel parserPanel)
   {
      this.panel = parserPanel;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void itemStateChanged(final ItemEvent e)
   {
      if (e.getSource() == this.panel.logmxOnlyCheck)
      {
         this.panel.ignoreJreCheck.setEnabled(!this.panel.logmxOnlyCheck.isSelected());
      }
      // Clear the whole tree and recreate it
      // ==> To build the tree according to modified criteria
      this.panel.reloadTree();
      this.panel.tree.reload2();
   }
}
