// Stand-in for the bundled library's API config base class.
package config;

public class BaseConfig {
    protected final int value;

    public BaseConfig(int value) {
        this.value = value;
    }
}
