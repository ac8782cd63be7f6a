/*
 * Turns a chronological list of TextMessage objects into reply suggestions. suggestReplies walks
 * the messages from newest to oldest, building up to 10 context elements with per-sender indices
 * and message ages, and joins their texts for language identification. Only when the identified
 * code starts with "en" does the engine run, and SmartReplyHandler turns its result into a
 * SuggestionResult. The constructor calls b() on the engine and close calls c(), so suggestions
 * are requested between the two. One zzcw instance, shared with the handler and both static log
 * helpers, records the create, detect and failure events.
 */
package com.google.firebase.ml.naturallanguage.smartreply;

import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzam;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbd;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbe;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzcu;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzcw;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzgg;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzo;
import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.predictondevice.SmartReplyResult;
import com.google.android.gms.predictondevice.zzc;
import com.google.android.gms.predictondevice.zze;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.FirebaseMLException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/** The main API for the Smart Reply model. */
public class SmartReplyGenerator implements Closeable {

  /**
   * Every log line below passes the tag "FirebaseSmartReply".
   */
  private static final GmsLogger logger = new GmsLogger("FirebaseSmartReply", "");
  /* The engine is null if no Smart Reply model is bundled. */
  @Nullable private final zze engine;
  private final com.google.firebase.ml.naturallanguage.languageid.a languageIdentifier;
  /**
   * Passed to SmartReplyHandler and to both static log helpers, so all events of one generator
   * share this instance.
   */
  private final zzcw metricsLogger;

  /**
   * A null engine is accepted; b() is then skipped, and every suggestReplies call fails with code
   * 14, but the create event is still logged.
   */
  public SmartReplyGenerator(
      zzcu metricsTriggerBuilder,
      @Nullable zze engine,
      com.google.firebase.ml.naturallanguage.languageid.a languageIdentifier) {
    this.engine = engine;
    if (engine != null) {
      engine.b();
    }
    this.languageIdentifier = languageIdentifier;
    this.metricsLogger = zzcw.a(metricsTriggerBuilder, 3);
    this.metricsLogger.a(
        zzat.zzab.k().a(zzat.zzat_2.k()), zzbe.ON_DEVICE_SMART_REPLY_CREATE);
  }

  /**
   * Closes this {@link SmartReplyGenerator} and releases the engine. Do not call {@link
   * #suggestReplies(List)} anymore after closing it.
   */
  @Override
  public void close() {
    // The null check makes close a no-op for a generator built without an engine.
    if (engine != null) {
      engine.c();
    }
  }

  /**
   * Finds smart reply suggestions for a chronological list of messages in a conversation.
   *
   * <p>Only the 10 most recent messages are used. Suggestions are only generated for conversations
   * identified as English; otherwise the result carries {@link
   * SuggestionResult#STATUS_NOT_SUPPORTED_LANGUAGE}.
   *
   * <p>If an empty list of reply suggestions is returned, use the status code {@link
   * SuggestionResult.StatusCode} to find out why.
   */
  @NonNull
  public Task<SuggestionResult> suggestReplies(@NonNull List<TextMessage> messages) {
    // The missing engine is reported as a failed Task with code 14, not thrown, and nothing else
    // runs.
    if (engine == null) {
      return Tasks.forException(
          new FirebaseMLException(
              "No Smart Reply model is bundled. Please check your app setup to include "
                  + "firebase-ml-natural-language-smart-reply-model dependency.",
              14));
    }
    // elapsedRealtime is monotonic, so the latencies logged later are unaffected by changes to the
    // wall clock.
    final long startTimeMs = SystemClock.elapsedRealtime();

    // A null list is rejected here, and an empty one by the check below, before any copying.
    Preconditions.checkNotNull(messages);
    Preconditions.a(
        messages.iterator().hasNext(), "Please provide a non-empty list of text message inputs");
    zzo.a(messages);
    ArrayList<TextMessage> messagesAsList;
    if (messages instanceof Collection) {
      // Copying into an ArrayList allows a ListIterator to start at the end, and the caller's list
      // is never reordered.
      messagesAsList = new ArrayList<>(messages);
    } else {
      Iterator<TextMessage> iterator = messages.iterator();
      messagesAsList = new ArrayList<>();
      zzo.a(messagesAsList);
      zzo.a(iterator);
      while (iterator.hasNext()) {
        messagesAsList.add(iterator.next());
      }
    }
    // Starting at size() places the cursor after the last element, so the first previous() returns
    // the newest message.
    ListIterator<TextMessage> messageIt = messagesAsList.listIterator(messagesAsList.size());
    // Remote user ids get indices starting at 1 in order of first appearance while walking
    // backwards; the local user is always 0.
    Map<String, Integer> userIdMap = new HashMap<>();
    Long lastTimestampMillis = null;
    StringBuilder textToDetectLanguage = new StringBuilder();
    List<ReplyContextElement> replyContextElementList = new ArrayList<>();
    int nextUserIndex = 1;
    // Walks the conversation from the newest message back, keeping at most 10 messages.
    while (messageIt.hasPrevious() && replyContextElementList.size() < 10) {
      TextMessage textMessage = messageIt.previous();
      // Walking backwards, each older message must not be later than the one after it; equal
      // timestamps pass. Example: timestamps 100, 200, 150 are visited as 150 then 200, and 200 <=
      // 150 fails.
      if (lastTimestampMillis != null) {
        Preconditions.a(
            textMessage.getTimestampMillis() <= lastTimestampMillis,
            "Please sort text messages in chronological order");
      }
      final int userIndex;
      lastTimestampMillis = textMessage.getTimestampMillis();
      // Example, newest to oldest: local, "a", "b", "a" yields indices 0, 1, 2, 1.
      if (textMessage.isLocalUser()) {
        userIndex = 0;
      } else if (userIdMap.containsKey(textMessage.getUserId())) {
        userIndex = userIdMap.get(textMessage.getUserId());
      } else {
        userIndex = nextUserIndex;
        nextUserIndex++;
        userIdMap.put(textMessage.getUserId(), userIndex);
      }

      // The middle value is the message's age: DefaultClock's current reading minus its timestamp,
      // e.g. 10000 - 4000 = 6000.
      replyContextElementList.add(
          new ReplyContextElement.zza()
              .a(textMessage.getText())
              .a(DefaultClock.e().a() - textMessage.getTimestampMillis())
              .a(userIndex)
              .a());

      // A space goes only between texts, so messages "a", "b", "c" in chronological order join as
      // "c b a".
      if (textToDetectLanguage.length() > 0) {
        textToDetectLanguage.append(" ");
      }
      textToDetectLanguage.append(textMessage.getText());
    }
    // Reversing restores chronological order for the engine input; the language text keeps its
    // newest-first order.
    Collections.reverse(replyContextElementList);
    Pair<List<ReplyContextElement>, String> inputPair =
        new Pair<>(replyContextElementList, textToDetectLanguage.toString());
    List<ReplyContextElement> input = inputPair.first;
    final String inputText = inputPair.second;

    return languageIdentifier
        .b(inputText)
        .b(
            zzam.a(),
            task -> {
              // If language identification did not succeed, the failure is logged and the Task
              // fails with code 13 without calling the engine.
              if (!task.e()) {
                logger.f("FirebaseSmartReply", "Failed to identify the language for the conversation");
                logFailure(metricsLogger, zzbd.SMART_REPLY_LANG_ID_DETECTAION_FAILURE);
                return Tasks.forException(
                    new FirebaseMLException("Failed to generate smart reply", 13));
              }

              String languageCode = task.b();
              logger.c("FirebaseSmartReply", "Identified language as: " + String.valueOf(languageCode));

              // Only codes beginning with "en" reach the engine; any other code, such as "fr",
              // falls through to the unsupported-language result.
              if (languageCode.startsWith("en")) {
                // The listener is attached to the task returned by onSuccessTask, so it logs
                // UNKNOWN_ERROR for engine failures and for the handler's own failed task, while
                // the failure still reaches the caller.
                return engine
                    .a(input, new zzc().a())
                    .onSuccessTask(
                        zzam.a(),
                        new SmartReplyHandler(metricsLogger, startTimeMs))
                    .addOnFailureListener(
                        (OnFailureListener) e -> {
                          logFailure(metricsLogger, zzbd.UNKNOWN_ERROR);
                        });
              }
              // An unsupported language is not an error: the detect event records zero
              // suggestions, and the returned Task succeeds.
              logDetection(
                  metricsLogger,
                  SystemClock.elapsedRealtime() - startTimeMs,
                  zzat.zzat_2.zzb.STATUS_NOT_SUPPORTED_LANGUAGE,
                  /* numOfSuggestions= */ 0);
              return Tasks.forResult(
                  new SuggestionResult(SuggestionResult.STATUS_NOT_SUPPORTED_LANGUAGE));
            });
  }

  /** The result handler for the engine task. */
  static final class SmartReplyHandler implements SuccessContinuation {
    /**
     * Both values come from suggestReplies, so the logged latency spans the whole call, including
     * language identification.
     */
    private final zzcw metricsLogger;
    private final long startTimeMs;

    SmartReplyHandler(zzcw metricsLogger, long startTimeMs) {
      this.metricsLogger = metricsLogger;
      this.startTimeMs = startTimeMs;
    }

    @NonNull
    @Override
    public final Task then(@Nullable Object result) {
      SmartReplyResult nativeResult = (SmartReplyResult) result;
      if (nativeResult == null) {
        return Tasks.forException(
            new FirebaseMLException("Failed to generate smart reply", 13));
      }
      // SuggestionResult keeps suggestions only when the engine code is 0. For any other code the
      // list is empty and getStatus returns STATUS_NO_SUGGESTIONS.
      SuggestionResult suggestionResult = new SuggestionResult(nativeResult);

      final zzat.zzat_2.zzb status;

      // Engine codes 0–3 map to distinct metric statuses; any other code is logged as an unknown
      // error and recorded as STATUS_INTERNAL_ERROR. Example: code 2 records
      // STATUS_QUALITY_THRESHOLDED with a count of 0.
      switch (nativeResult.a()) {
        case 0:
          status = zzat.zzat_2.zzb.NO_ERROR;
          break;
        case 1:
          logger.c("FirebaseSmartReply", "Not passing Expander filter");
          status = zzat.zzat_2.zzb.STATUS_SENSITIVE_TOPIC;
          break;
        case 2:
          logger.c("FirebaseSmartReply", "No good answers");
          status = zzat.zzat_2.zzb.STATUS_QUALITY_THRESHOLDED;
          break;
        case 3:
          logger.f("FirebaseSmartReply", "Engine error");
          status = zzat.zzat_2.zzb.STATUS_INTERNAL_ERROR;
          break;
        default:
          logger.f("FirebaseSmartReply", "Engine unknown error");
          status = zzat.zzat_2.zzb.STATUS_INTERNAL_ERROR;
      }

      logDetection(
          metricsLogger,
          SystemClock.elapsedRealtime() - startTimeMs,
          status,
          suggestionResult.getSuggestions().size());
      return Tasks.forResult(suggestionResult);
    }
  }

  /**
   * The record is passed as a lambda, so it is built only when the logger invokes it. Its error
   * code is always NO_ERROR, because a detection that returns a result counts as completed even
   * when its status is not NO_ERROR.
   */
  private static void logDetection(
      zzcw metricsLogger,
      final long latencyMs,
      final zzat.zzat_2.zzb status,
      final int numOfSuggestions) {
    metricsLogger.a(
        () ->
            zzat.zzab.k()
                .a(
                    (zzat.zzat_2)
                        (zzgg)
                            zzat.zzat_2.j()
                                .a(
                                    zzat.zzad.j()
                                        .a(latencyMs)
                                        .a(zzbd.NO_ERROR)
                                        .b(true)
                                        .c(true))
                                .a(status)
                                .a(numOfSuggestions)
                                .q1()),
        zzbe.ON_DEVICE_SMART_REPLY_DETECT);
  }

  /**
   * Records only an error code, with no latency or suggestion count, under the same detect event
   * as logDetection.
   */
  private static void logFailure(
      zzcw metricsLogger, final zzbd errorCode) {
    metricsLogger.a(
        () ->
            zzat.zzab.k()
                .a(
                    zzat.zzat_2.j()
                        .a(
                            zzat.zzad.j()
                                .a(errorCode))),
        zzbe.ON_DEVICE_SMART_REPLY_DETECT);
  }
}
