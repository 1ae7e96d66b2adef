package unnamed;

/**
 * Implementation of {@link ClassTreeListener}, used as a callback from the {@link ClassTree} to the ParserPanel
 * which contains it.
 */
final class ClassPathCallback implements ClassTreeListener
{
   private ClassPathParserPanel panel;

   /**
    * Creates a new instance
    * @param parserPanel the panel calling the instance
    */
   ClassPathCallback(ClassPathParserPanel parserPanel)
   {
      this.panel = parserPanel;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void selectClasses(final String className)
   {
      this.panel.loadParser(new JavaClassLogParser(className, this.panel.getSelectedLocale()));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void refreshSelection()
   {
      this.panel.owner.getOkButton().doClick();
   }
}
