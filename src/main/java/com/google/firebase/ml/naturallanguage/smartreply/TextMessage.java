package com.google.firebase.ml.naturallanguage.smartreply;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.UUID;

/** Conversation message for Smart Reply. */
public final class TextMessage {

  /* Random id shared by all messages of the local user. */
  private static final String localUserId = UUID.randomUUID().toString();

  /** The message string. */
  private final String text;

  /** The timestamp of the message, in milliseconds. */
  private final long timestampMillis;

  /** The id of the user who sent the message. */
  private final String userId;

  /** Whether the sender of the message is the current user. */
  private final boolean isLocalUser;

  /** Returns the timestamp of the message, in milliseconds. */
  public final long getTimestampMillis() {
    return timestampMillis;
  }

  /** Returns the message text. */
  public final String getText() {
    return text;
  }

  /**
   * Returns the id of the user who sent the message; for messages of the local user this is a
   * random id generated once.
   */
  public final String getUserId() {
    return userId;
  }

  /** Whether this message was from the local user. */
  public final boolean isLocalUser() {
    return isLocalUser;
  }

  private TextMessage(String text, long timestampMillis, String userId, boolean isLocalUser) {
    this.text = text;
    this.timestampMillis = timestampMillis;
    // Text and timestamp are stored as given; only userId goes through a precondition.
    this.userId = Preconditions.a(userId,
        "Please provide non-empty userId");
    this.isLocalUser = isLocalUser;
  }

  /**
   * Returns a text message from the local user for Smart Reply.
   *
   * @param text the user's message
   * @param timestampMillis when the message was sent
   */
  @NonNull
  public static TextMessage ofLocalUser(@NonNull String text, long timestampMillis) {
    // All local messages share localUserId, created once when the class loads, so it differs
    // between app runs. The generator picks index 0 from isLocalUser, not from this id.
    return new TextMessage(text, timestampMillis, localUserId,
        /* isLocalUser= */ true);
  }

  /**
   * Returns a text message from a remote user for Smart Reply.
   *
   * @param text the message text
   * @param timestampMillis when the message was sent
   * @param userId the user who sends the message; note there can be multiple remote users in a
   *     conversation
   */
  @NonNull
  public static TextMessage ofUser(
      @NonNull String text, long timestampMillis, @NonNull String userId) {
    // Messages with equal userId map to the same speaker index in the generator, so distinct
    // remote users need distinct ids.
    return new TextMessage(text, timestampMillis, userId,
        /* isLocalUser= */ false);
  }

}
