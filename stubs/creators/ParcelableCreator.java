// Stand-in for the bundled library's generated parcel readers; type 13 reads what HintRequest.writeToParcel writes.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.credential.HintRequest;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

public final class ParcelableCreator<T> implements Parcelable.Creator<T> {
    private final int type;

    public ParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel parcel) {
        if (type != 13) {
            throw new UnsupportedOperationException("parcel type " + type);
        }
        // The header id is read and dropped unchecked, where the Play services reader throws on a
        // wrong one.
        parcel.readInt();
        int size = parcel.readInt();
        int end = parcel.dataPosition() + size;
        int version = 0;
        boolean showCancelButton = false, emailSupported = false, showAddAccountButton = false;
        String[] accountTypes = null;
        CredentialPickerConfig primary = null, secondary = null;
        String accountName = null, accountPackage = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldSize = parcel.readInt();
            int fieldEnd = parcel.dataPosition() + fieldSize;
            switch (id) {
                case 1: showCancelButton = parcel.readInt() != 0; break;
                case 2: accountTypes = parcel.createStringArray(); break;
                case 3: primary = CredentialPickerConfig.CREATOR.createFromParcel(parcel); break;
                case 4: secondary = CredentialPickerConfig.CREATOR.createFromParcel(parcel); break;
                case 5: emailSupported = parcel.readInt() != 0; break;
                case 6: accountName = parcel.readString(); break;
                case 7: accountPackage = parcel.readString(); break;
                case 8: showAddAccountButton = parcel.readInt() != 0; break;
                case 1000: version = parcel.readInt(); break;
                default: break;
            }
            parcel.setDataPosition(fieldEnd);
        }
        // Jumps to the end even after an overread, where the Play services reader throws instead.
        parcel.setDataPosition(end);
        return (T) new HintRequest(version, showCancelButton, accountTypes, primary, secondary,
                emailSupported, accountName, accountPackage, showAddAccountButton);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        return (T[]) new HintRequest[size];
    }
}
