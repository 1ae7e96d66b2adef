package unnamed;

/** Task refreshing the active (ie current) tab of the Options dialog box. */
final class TabRefreshTask implements Runnable
  {

  private TabChangeListener listener = null;  
  
  /** Creates and returns a new task refreshing the content of the 
    * current tab after the user switched to a different one. */
  TabRefreshTask(TabChangeListener listener) { this.listener = listener; }
  
    
  /** Refreshes the current tab. */
  @Override
  public final void run() {

    final BasePanel panel = 
      (BasePanel) listener.owner.tabbedPane.getSelectedComponent();

    panel.refresh();

  }

} // End of TabRefreshTask
