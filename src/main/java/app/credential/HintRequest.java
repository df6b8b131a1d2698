/*
 * Immutable set of hint-picker request options that the constructor normalizes and writeToParcel
 * flattens into a Parcel. The constructor stores the account types and puts a default picker
 * config in place of each null one. When the version is below 3 it also ignores the email flag and
 * the default account arguments. writeToParcel writes each field under its own numbered header
 * inside one enclosing object header, and that header is closed only after every field is written.
 */
package app.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

import checks.Checks;

import creators.ParcelableCreator;

import parcelable.BaseParcelable;

import parcelio.ParcelWriter;

/** Request parameters to launch the hint selector. */
public final class HintRequest extends BaseParcelable {
  public static final Parcelable.Creator<HintRequest> CREATOR = new ParcelableCreator(13);

  public final int version;
  public final boolean showCancelButton;
  public final String[] accountTypes;
  public final CredentialPickerConfig primaryPickerConfig;
  public final CredentialPickerConfig secondaryPickerConfig;
  public final boolean emailSupported;
  public final String accountName;
  public final String accountPackage;
  public final boolean showAddAccountButton;

  public HintRequest(
      int version,
      boolean showCancelButton,
      String[] accountTypes,
      CredentialPickerConfig primaryPickerConfig,
      CredentialPickerConfig secondaryPickerConfig,
      boolean emailAddressIdentifierSupported,
      String defaultAccount,
      String defaultAccountPackage,
      boolean showAddAccountButton) {
    this.version = version;
    this.showCancelButton = showCancelButton;
    Checks.checkNotNull(accountTypes);
    this.accountTypes = accountTypes;
    // Each null config is replaced by its own new default instance, so neither picker config field
    // is null after construction.
    if (primaryPickerConfig == null) {
      primaryPickerConfig = new CredentialPickerConfig(2, false, true, false, 1);
    }
    this.primaryPickerConfig = primaryPickerConfig;
    if (secondaryPickerConfig == null) {
      secondaryPickerConfig = new CredentialPickerConfig(2, false, true, false, 1);
    }
    this.secondaryPickerConfig = secondaryPickerConfig;
    // Older request versions do not carry these fields.
    if (version < 3) {
      // For example, a request built with version 2 and emailAddressIdentifierSupported false
      // still ends up with emailSupported true and with no default account or package.
      this.emailSupported = true;
      this.accountName = null;
      this.accountPackage = null;
    } else {
      this.emailSupported = emailAddressIdentifierSupported;
      this.accountName = defaultAccount;
      this.accountPackage = defaultAccountPackage;
    }
    this.showAddAccountButton = showAddAccountButton;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObjectHeader(parcel, 20293);
    // Each boolean is written as a header carrying its field id and a size of 4, then a 1 or 0 int
    // that fills those 4 bytes.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(showCancelButton ? 1 : 0);
    String[] types = accountTypes;
    // Field 2 is left out entirely when the array is null; its own header is closed right after
    // the strings so that its length covers only the array.
    if (types != null) {
      int arrayStart = ParcelWriter.beginObjectHeader(parcel, 2);
      parcel.writeStringArray(types);
      ParcelWriter.finishObjectHeader(parcel, arrayStart);
    }
    ParcelWriter.writeParcelable(parcel, 3, primaryPickerConfig, flags);
    ParcelWriter.writeParcelable(parcel, 4, secondaryPickerConfig, flags);
    ParcelWriter.writeHeader(parcel, 5, 4);
    parcel.writeInt(emailSupported ? 1 : 0);
    ParcelWriter.writeString(parcel, 6, accountName);
    ParcelWriter.writeString(parcel, 7, accountPackage);
    ParcelWriter.writeHeader(parcel, 8, 4);
    parcel.writeInt(showAddAccountButton ? 1 : 0);
    // The version goes last, under id 1000, outside the 1 to 8 range used by the content fields.
    ParcelWriter.writeHeader(parcel, 1000, 4);
    parcel.writeInt(version);
    // Closing the outer header has to come after every field, since it ends the object that began
    // at start.
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
