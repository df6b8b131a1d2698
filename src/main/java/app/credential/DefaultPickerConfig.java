/*
 * Config subclass that passes a single integer straight to its base class.
 */
package app.credential;

import config.BaseConfig;

public final class DefaultPickerConfig extends BaseConfig {

  public DefaultPickerConfig(int value) {
    super(value);
  }
}
