package unnamed;

/**
 * Thread created by the {@link ClassPathBrowserLauncher} to populate the {@link ClassTree} in a separate Thread.
 */
final class ClassPathBrowserThread extends Thread
{
   private ClassPathBrowserLauncher launcher;

   /**
    * Creates a new instance
    * @param launcher the runnable which has created the current instance
    * @param billboard the thread name
    */
   ClassPathBrowserThread(ClassPathBrowserLauncher launcher, String billboard)
   {
      super(billboard);
      this.launcher = launcher;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void run()
   {
      this.launcher.panel.reloadTree();
      this.launcher.panel.tree.reload2();
      this.launcher.panel.browserLoaded = true;
      return;
   }
}
