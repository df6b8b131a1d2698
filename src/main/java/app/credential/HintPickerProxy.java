/*
 * Final proxy type that adds nothing to its base class and only gives it its own name.
 */
package app.credential;

import proxy.BaseProxy;

public final class HintPickerProxy extends BaseProxy {
}
