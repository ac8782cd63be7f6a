/*
 * Contract for objects whose work can be paused and later resumed.
 */
package bramevio.com.utils;

public interface Pausable {
	public void pause();
	public void resume();
}
