// Stand-in for the bundled library's proxy base class.
package proxy;

public class BaseProxy {
}
