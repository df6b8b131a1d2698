/*
 * Defaults holder whose shared DEFAULT instance wraps a DefaultPickerConfig built with value 0 and
 * is created once, when the class loads.
 */
package app.credential;

import config.BaseConfig;

import config.BaseDefaults;

public final class PickerDefaults extends BaseDefaults
{
    public static final PickerDefaults DEFAULT;
    
    static {
        DEFAULT = new PickerDefaults(new DefaultPickerConfig(0));
    }
    
    public PickerDefaults(final BaseConfig config) {
        super(config);
    }
}
