package unnamed;

/**
 * Implementation of a Runnable class callable by document listeners.
 * <p>
 * The role of this task is simply to trigger validation mechanisms when something changes in the related field, and to
 * reset a flag so that the user is warned if he later selects several parsers at once.
 * </p>
 */
final class ClassPathRefreshTask implements Runnable
{
   private ClassPathParserPanel panel;

   /**
    * Creates a new instance of the runnable.
    * @param parserPanel The panel that is the source of the call and that will be validated.
    */
   ClassPathRefreshTask(final ClassPathParserPanel parserPanel)
   {
      this.panel = parserPanel;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void run()
   {
      this.panel.updateValidity();
      this.panel.showMultiWarning = true;
      this.panel.owner.clearInfo();
   }
}
