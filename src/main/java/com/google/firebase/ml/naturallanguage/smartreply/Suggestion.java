package com.google.firebase.ml.naturallanguage.smartreply;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzh;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzq;
import com.google.android.gms.predictondevice.SmartReply;

/** A suggestion for a reply message during a conversation. */
public class Suggestion {

  private final String text;
  private final float confidence;

  /**
   * Package-private, so suggestions come only from engine replies. The confidence is stored as the
   * engine returns it, with no range check.
   */
  Suggestion(@NonNull SmartReply smartReply) {
    Preconditions.checkNotNull(smartReply);
    this.text = zzq.a(smartReply.a());
    this.confidence = smartReply.b();
  }

  /** The confidence score of the current suggestion. */
  final float getConfidence() {
    return confidence;
  }

  /** Returns the suggested text reply for the conversation. */
  @NonNull
  public String getText() {
    return text;
  }

  @Override
  public String toString() {
    return zzh.a(this)
        .a("text", text)
        .a("confidence", confidence)
        .toString();
  }
}
