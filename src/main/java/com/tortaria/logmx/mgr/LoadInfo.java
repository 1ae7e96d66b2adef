package com.tortaria.logmx.mgr;

/**
 * Size and date of a log file as last known by its tab: set when the file is
 * loaded or refreshed, and read by the auto-refresh to resume from the right
 * offset and to detect a file that was truncated or rewritten.
 */
public class LoadInfo {

  /**
   * Size of file already read, 0 until a load or a refresh has set it
   */
  private long size = 0;

  /**
   * Last modification date, or -1 if it is not known
   */
  private long date = -1;

  public LoadInfo() {
    super();
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public long getDate() {
    return date;
  }

  public void setDate(long date) {
    this.date = date;
  }

}
