/*
 * Lets a manager that extracts log entries itself still supply a parser object. Line parsing is
 * disabled: parseLine is final and does nothing, so subclasses cannot parse lines. Only the fixed
 * name and file type are reported.
 */
package com.tortaria.logmx.mgr;

/**
 * Parser stub for Managers that extract log entries themselves: lines are not
 * parsed, only {@link #getParserName()} and {@link #getSupportedFileType()}
 * have a specific behavior.
 */
public abstract class LogEntriesInfoProvider extends LogFileParser {

  @Override
  protected final void parseLine(String line) throws Exception {
    // Do nothing
  }

  @Override
  public String getParserName() {
    return "Parser stub provided by Log Manager who has directly extracted log entries";
  }

  @Override
  public String getSupportedFileType() {
    return "Log entries extracted by Manager";
  }
}
