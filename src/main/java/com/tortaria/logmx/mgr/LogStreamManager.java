/*
 * Settles the capability answers for managers that read a live stream. Such a manager reports
 * itself live, has no known size and no offsets, and refuses random access, header reading and
 * deletion. Every override here is final, so subclasses only implement reading, setHasReadTimeout
 * and the rest of the LogFileManager contract. Flushing is reported as supported, and flushFile
 * succeeds without doing any work here.
 */
package com.tortaria.logmx.mgr;

/**
 * Base class for {@link LogFileManager}s reading a live stream: random access,
 * header reading and file deletion are not supported.
 */
public abstract class LogStreamManager extends LogFileManager {

  /**
   * @return <code>true</code>
   */
  @Override
  public final boolean isLiveStream() {
    return true;
  }

  /**
   * Sets if reading has a timeout.
   * 
   * @param hasReadTimeout <code>true</code> if reading has a timeout
   */
  public abstract void setHasReadTimeout(boolean hasReadTimeout);

  /**
   * @return {@code -1}
   */
  @Override
  public final long getCurrentFileSize() {
    // -1 is the unknown-size value LogFileInfo also uses, so getCurrentFileInfo reports an unknown
    // size for streams.
    return -1;
  }

  /**
   * @throws UnsupportedOperationException in all cases
   */
  @Override
  public final long getCurrentOffset() {
    // Callers must check supportRandomAccess before asking for offsets or reading at an offset,
    // since these methods always throw.
    throw new UnsupportedOperationException(this.getClass().getName()
        + " doesn't support \"getCurrentOffset()\"");
  }

  /**
   * @throws UnsupportedOperationException in all cases
   */
  @Override
  public final AutoRefreshLineInfo readLineAtOffset(long desiredLastLineOffset)
      throws Exception {
    throw new UnsupportedOperationException(this.getClass().getName()
        + " doesn't support \"readLineAtOffset()\"");
  }

  /**
   * @throws UnsupportedOperationException in all cases
   */
  @Override
  public final byte[] readFileHeader(int xBytes) throws Exception {
    throw new UnsupportedOperationException(this.getClass().getName()
        + " doesn't support \"readFileHeader()\"");
  }

  /**
   * @return <code>false</code>
   */
  @Override
  public final boolean supportFileDelete() {
    return false;
  }

  /**
   * @return <code>true</code>
   */
  @Override
  public final boolean supportFileFlush() {
    return true;
  }

  /**
   * @return <code>false</code>
   */
  @Override
  public final boolean supportHeaderReading() {
    return false;
  }

  /**
   * @return <code>false</code>
   */
  @Override
  public final boolean supportRandomAccess() {
    return false;
  }

  /**
   * @return <code>false</code>
   */
  @Override
  public final boolean deleteFile() {
    return false;
  }

  /**
   * @return <code>true</code>
   */
  @Override
  public final boolean flushFile() {
    // No stream state is touched; the method only reports success.
    return true;
  }

}
