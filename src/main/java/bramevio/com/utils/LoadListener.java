/*
 * Listener told when a load starts and handed its typed result.
 */
package bramevio.com.utils;

public interface LoadListener<T> {
	void onStart();
	void onResult(T result);
}
