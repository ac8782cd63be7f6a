/*
 * Replaces every regex match in a CharSequence with a replacement while keeping spans.
 * replaceWithSpans builds a private instance that walks the matches. Each match appends the text
 * since the previous match plus the replacement, and the text after the last match is appended at
 * the end. A Spannable replacement is copied through a Parcel for each match, so every inserted
 * copy carries its own span objects.
 */
package bramevio.com.utils;

import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanReplacer {

    private final CharSequence source;
    private final Matcher matcher;
    private final CharSequence replacement;

    /**
     * Start of the source text not yet copied. For source "a-b-c", regex "-" and replacement "+",
     * the matches append "a+" and then "b+", and the tail appends "c".
     */
    private int position;
    private final boolean replacementIsSpanned;

    private SpanReplacer(CharSequence source, Matcher matcher, CharSequence replacement) {
        this.source = source;
        this.replacement = replacement;
        this.matcher = matcher;

        this.position = 0;
        this.replacementIsSpanned = replacement instanceof Spannable;
    }

    public static CharSequence replaceWithSpans(CharSequence source, String regex, CharSequence replacement) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);

        return new SpanReplacer(source, matcher, replacement).buildResult();
    }

    private void appendMatch(SpannableStringBuilder whole) {
        whole.append(source.subSequence(position, matcher.start()));
        // Appending the same span object twice to a SpannableStringBuilder would leave it covering
        // only one range, hence a fresh copy per match.
        whole.append(replacementIsSpanned ? copyThroughParcel(replacement): replacement);
        position = matcher.end();
    }

    private CharSequence buildResult() {
        SpannableStringBuilder whole = new SpannableStringBuilder();
        while(matcher.find()) {
            appendMatch(whole);
        }
        return appendTail(whole);
    }

    public SpannableStringBuilder appendTail(SpannableStringBuilder whole) {
        whole.append(source.subSequence(position, source.length()));
        return whole;
    }

    private CharSequence copyThroughParcel(CharSequence span) {
        Parcel p = Parcel.obtain();
        try{
            TextUtils.writeToParcel(span, p, 0);
            p.setDataPosition(0);
            // Reading starts from position 0, which the line above resets after writing.
            return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }
}
