/*
 * Holds an outcome flag and a message, both public and mutable.
 */
package bramevio.com.utils;

public class Result {
    public boolean success;
    public String message;

    public Result(boolean success, String message){
        this.success = success;
        this.message = message;
    }
}
