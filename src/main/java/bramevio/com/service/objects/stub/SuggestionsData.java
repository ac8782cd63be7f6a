/*
 * Two public int switches; both are 0 after construction until assigned.
 */
package bramevio.com.service.objects.stub;

/**
 * Suggestion switches sent with the user preferences, 1 = on, 0 = off.
 */
public class SuggestionsData {
    public int newsSuggestions;
    public int articleSuggestions;

    public SuggestionsData() {
    }
}
