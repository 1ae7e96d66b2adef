/*
 * Provides a fixed set of Manager API versions as constants. The private constructor prevents any
 * other instances, so versions can be compared by identity.
 */
package com.tortaria.logmx.mgr;

/**
 * Version of the Manager API implemented by a Manager.
 */
public class ManagerSpecVersion {

  public final static ManagerSpecVersion V1_0 = new ManagerSpecVersion("v1.0");
  public final static ManagerSpecVersion V1_1 = new ManagerSpecVersion("v1.1");
  public final static ManagerSpecVersion V1_2;
  /**
   * The chained assignment makes LATEST the very same object as V1_2.
   */
  final static ManagerSpecVersion LATEST = V1_2 = new ManagerSpecVersion(
      "v1.2");

  private String version = null;

  private ManagerSpecVersion(String version) {
    this.version = version;
  }

  @Override
  public final String toString() {
    return version;
  }

  public String getVersion() {
    return version;
  }
}
