/*
 * Pairs a log file manager class with an instance of it and the entry's index, exposing them
 * through getters. Its text form is the manager's name.
 */
package com.tortaria.logmx.mgr;

public final class ManagerEntry {
  /**
   * Package-visible, so code in this package can read the fields directly without the getters.
   */
  Class<? extends LogFileManager> managerClass = null;
  LogFileManager manager = null;
  private int index = -1;
  
  public ManagerEntry(final Class<? extends LogFileManager> managerClassName,
      final LogFileManager manager, final int index) {
    super();
    this.managerClass = managerClassName;
    this.manager = manager;
    this.index = index;
  }
  
  public final Class<? extends LogFileManager> getManagerClass() {
    return managerClass;
  }
  
  public final LogFileManager getManager() {
    return manager;
  }
  
  @Override
  public final String toString() {
    return manager.getName();
  }

  public final int getIndex() {
    return index;
  }
}
