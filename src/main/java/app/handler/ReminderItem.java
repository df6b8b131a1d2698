/*
 * Immutable holder of a label and a when string, both set once.
 */
package app.handler;

public final class ReminderItem {
    public final String label;
    public final String when;

    public ReminderItem(String label, String when) {
        this.label = label;
        this.when = when;
    }
}
