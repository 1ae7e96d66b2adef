package unnamed;

/**
 * Implementation of {@link ClassPathEvents}, used as a callback from the {@link ClassPathTree} to the ParserPanel
 * which contains it.
 */
final class ClassPathCallback implements ClassPathEvents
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
   public final void onParserAdded(final String className)
   {
      this.panel.loadParser(new ParserDefinition(className, this.panel.getSelectedLocale()));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void onRequestSubmit()
   {
      this.panel.owner.getOkButton().doClick();
   }
}
