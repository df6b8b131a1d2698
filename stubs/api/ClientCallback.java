// Stand-in for the bundled library's API client callback type.
package api;

public interface ClientCallback {
}
