/*
 * Holds the size and last modification date of a log resource, each with a sentinel value that
 * marks it as unknown.
 */
package com.tortaria.logmx.mgr;

/**
 * Basic information about a log file or a log stream: its size and its last
 * modification date.
 */
public class LogFileInfo {

  /**
   * Size of file, or -1 if it is not known
   */
  private long fileSize = -1;

  /**
   * Last modification date, or 0 if it is not known
   */
  private long fileDate = 0;

  /**
   * Leaves both fields at their sentinels: size -1 and date 0, meaning nothing is known yet.
   */
  public LogFileInfo() {
    super();
  }

  public LogFileInfo(long fileSize, long fileDate) {
    super();
    this.fileSize = fileSize;
    this.fileDate = fileDate;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public long getFileDate() {
    return fileDate;
  }

  public void setFileDate(long fileDate) {
    this.fileDate = fileDate;
  }
}
