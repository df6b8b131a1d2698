// Stand-in for the UI engine's method-call handler interface (a host).
package d6;

public interface p_2 {
    void onMethodCall(o_2 call, q_2 result);
}
