/*
 * Carries one line read at a given offset and whether that read reached the end of the file.
 */
package com.tortaria.logmx.mgr;

public class AutoRefreshLineInfo {

  public String lineText = null;
  public boolean endOfFileReached = false;

  public AutoRefreshLineInfo(String lineText, boolean endOfFileReached) {
    super();
    this.lineText = lineText;
    this.endOfFileReached = endOfFileReached;
  }

}
