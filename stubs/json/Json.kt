// Stand-ins for the JSON element base type and a descriptor made on first use.
package json

import java.util.function.Supplier

abstract class JsonValue

class LazyDescriptor(@JvmField val factory: Supplier<*>) {
    /** The factory runs once, on first use, never at construction. */
    @JvmField val descriptor: Lazy<Any?> = lazy(factory::get)
}
