/*
 * Plain data holder with public mutable fields and no logic; Gson maps fields by name, so renaming
 * one changes the stored keys.
 */
package bramevio.com.content;

/**
 * One received push message as PushListenerService records it. Stored with Gson, so the fields
 * are the stored form.
 */
public class NotificationItem {

    public String title;
    public String message;
    public String actionMethod;
    public String actionID;
    public String actionName;
    public String image;
    public String detail;
    public String extra;
    public int readState;
    public int status;
    public long timestamp;
}
