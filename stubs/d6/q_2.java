// Stand-in for the UI engine's reply to a method call (a host): success, error, not implemented.
package d6;

public interface q_2 {
    void c(Object result);

    void b(String code, String message, Object details);

    void a();
}
