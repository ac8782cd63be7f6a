/*
 * An immutable set of three boolean flags, filled by the nested Builder: each Builder starts with
 * all three false, and each enable method switches one flag to true and returns the same Builder
 * so calls can chain. build copies the current flags into a new ModelOptions. equals and hashCode
 * both use all three flags, so two options built with the same enable calls are equal and hash
 * alike.
 */
package com.google.firebase.ml.common.options;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.common.internal.Objects;

/** Model options, built by {@link Builder}. */
public class ModelOptions {

  private final boolean fastMode;
  private final boolean highQuality;
  private final boolean cloudFallback;

  /**
   * Parameter order is fastMode, cloudFallback, highQuality, which differs from the field order;
   * build passes the values in this order.
   */
  private ModelOptions(boolean fastMode, boolean cloudFallback, boolean highQuality) {
    this.fastMode = fastMode;
    this.cloudFallback = cloudFallback;
    this.highQuality = highQuality;
  }

  public boolean isFastMode() {
    return fastMode;
  }

  public boolean isHighQuality() {
    return highQuality;
  }

  public boolean isCloudFallback() {
    return cloudFallback;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ModelOptions)) {
      return false;
    }
    ModelOptions other = (ModelOptions) obj;
    // All three flags must match, so options that differ in only one flag are not equal.
    return fastMode == other.fastMode
        && highQuality == other.highQuality
        && cloudFallback == other.cloudFallback;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(fastMode, cloudFallback, highQuality);
  }

  /** Builder builds an immutable {@link ModelOptions}. */
  public static class Builder {
    /**
     * No Builder method sets a flag back to false, so a flag stays enabled once switched on.
     */
    private boolean fastMode = false;
    private boolean cloudFallback = false;
    private boolean highQuality = false;

    /** Enables fast mode. */
    @TargetApi(Build.VERSION_CODES.N)
    @RequiresApi(api = Build.VERSION_CODES.N)
    @NonNull
    public Builder enableFastMode() {
      fastMode = true;
      return this;
    }

    /** Enables high quality mode. */
    @TargetApi(Build.VERSION_CODES.N)
    @RequiresApi(api = Build.VERSION_CODES.N)
    @NonNull
    public Builder enableHighQuality() {
      highQuality = true;
      return this;
    }

    /** Enables cloud fallback. */
    @NonNull
    public Builder enableCloudFallback() {
      cloudFallback = true;
      return this;
    }

    /** Builds the {@link ModelOptions} with a group of configurations. */
    @NonNull
    public ModelOptions build() {
      // Each call creates a new instance from the current flags, so one Builder can produce
      // several equal ModelOptions.
      return new ModelOptions(fastMode, cloudFallback, highQuality);
    }
  }
}
