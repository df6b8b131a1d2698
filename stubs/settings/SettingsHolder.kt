// Stand-in for a holder of a value that can change, like a captured variable.
package settings

class SettingsHolder {
    @JvmField var value: Any? = null
}
