package com.google.firebase.ml.common.options;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Types of Firebase ML models. */
@KeepForSdk
public enum ModelType {
  /** Face detection model. */
  FACE_DETECTION,
  /** Model that generates reply suggestions for conversations. */
  SMART_REPLY,
  /** Translation model. */
  @KeepForSdk
  TRANSLATE
}
