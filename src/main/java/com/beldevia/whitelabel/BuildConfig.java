package com.beldevia.whitelabel;

/**
 * Build constants (the Android Gradle plugin would generate this class).
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;

  private BuildConfig() {
  }
}
