/*
 * Immutable task row: an int priority, a title and a done flag, all set once by the constructor.
 */
package app.handler;

public final class TaskItem {
    public final int priority;
    public final String title;
    public final boolean done;

    public TaskItem(int priority, String title, boolean done) {
        this.priority = priority;
        this.title = title;
        this.done = done;
    }
}
