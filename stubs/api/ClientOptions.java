// Stand-in for the bundled library's API client options type.
package api;

public interface ClientOptions {
}
