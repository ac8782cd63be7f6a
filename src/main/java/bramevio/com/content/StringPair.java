/*
 * Mutable holder for two strings, both public and null until assigned.
 */
package bramevio.com.content;

public class StringPair {
	public String first;
	public String second;
}
