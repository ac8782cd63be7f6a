package com.google.firebase.ml.naturallanguage.smartreply;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzh;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzt;
import com.google.android.gms.predictondevice.SmartReply;
import com.google.android.gms.predictondevice.SmartReplyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Smart Reply suggestions for a conversation. */
public class SuggestionResult {

  /** Status when suggestions were produced. */
  public static final int STATUS_NO_ERROR = 0;

  /** Status when the language of the conversation is not supported. */
  public static final int STATUS_NOT_SUPPORTED_LANGUAGE = 101;

  /** Status codes of a {@link SuggestionResult}. */
  @Retention(RetentionPolicy.CLASS)
  public @interface StatusCode {}

  /** Status when no suggestions were produced. */
  public static final int STATUS_NO_SUGGESTIONS = 200;

  @StatusCode
  private final int status;
  
  private final int engineStatus;
  private final List<Suggestion> suggestions;

  SuggestionResult(@NonNull SmartReplyResult result) {

    List<Suggestion> suggestionsList = new ArrayList<>();
    // Replies are read only when the engine code is 0; any other code leaves the list empty.
    if (result.a() == 0) {
      SmartReply[] smartReplies = result.b();
      if (smartReplies != null) {
        for (SmartReply r : smartReplies) {
          suggestionsList.add(new Suggestion(r));
        }
      }
    }
    // Unmodifiable so callers of getSuggestions cannot change the result.
    this.suggestions = Collections.unmodifiableList(suggestionsList);
    // Status depends on the list alone: engine code 0 with no replies also gives
    // STATUS_NO_SUGGESTIONS (200).
    this.status = (suggestionsList.isEmpty()) ? STATUS_NO_SUGGESTIONS : STATUS_NO_ERROR;
    // The raw engine code is kept apart from the public status for getEngineStatus.
    this.engineStatus = result.a();
  }
  
  SuggestionResult(@StatusCode int status) {
    this.status = STATUS_NOT_SUPPORTED_LANGUAGE;
    this.engineStatus = 3;
    this.suggestions = zzt.f();
  }

  /**
   * Returns the status code of this result; a status other than {@link #STATUS_NO_ERROR} comes
   * with an empty list of suggestions.
   */
  @StatusCode
  public int getStatus() {
    return status;
  }

  /** The set of message suggestions for the conversation. */
  @NonNull
  public List<Suggestion> getSuggestions() {
    return suggestions;
  }
  
  final int getEngineStatus() {
	  return this.engineStatus;
  }

  @Override
  public String toString() {
    return zzh.a(this)
        .a("suggestions", suggestions.toArray())
        .toString();
  }
}
