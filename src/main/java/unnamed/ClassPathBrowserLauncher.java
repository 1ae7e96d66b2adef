package unnamed;

/**
 * Runnable class which is run on the event dispatcher and starts a separate Thread scanning the classpath for
 * parsers, so that the UI thread is not frozen.
 */
final class ClassPathBrowserLauncher implements Runnable
{
   /** The panel on which the Browser will operate. */
   final ClassPathParserPanel panel;

   /**
    * Creates a new instance to run the Classpath Browser in a given panel.
    * @param panel The panel containing the Classpath Browser.
    */
   ClassPathBrowserLauncher(final ClassPathParserPanel panel)
   {
      this.panel = panel;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final synchronized void run()
   {
      final Thread thread = new ClassPathBrowserThread(this, "LogMX_ClassPathBrowser");
      thread.start();
   }
}
