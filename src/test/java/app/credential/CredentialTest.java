/*
 * Checks how HintRequest fills in defaults and survives a Parcel round trip, and how
 * PlayServicesChecker answers from the installed package, the manifest metadata and an app-store
 * resolver. PlayServicesChecker keeps its answer in the static availability field, where 1 means
 * no answer yet, so resetCache and fresh set it back to 1 whenever a check must run from scratch.
 */
package app.credential;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CredentialTest {
    private static final String GMS = "com.google.android.gms";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    @Before
    public void resetCache() {
        // Without this reset, a value cached by an earlier test would be returned unchanged.
        PlayServicesChecker.availability = 1;
    }

    @Test
    public void nullConfigsGetDefaultsAndOldVersionsDropAccount() {
        // Version 2 is given an account name and package, and both come back null, so this version
        // drops them.
        HintRequest r = new HintRequest(2, true, new String[] {"a"}, null, null, false, "me", "pkg", false);
        CredentialPickerConfig c = r.secondaryPickerConfig;
        assertEquals(2, r.primaryPickerConfig.version);
        // The null secondary config is replaced by one with a cancel button, no add-account
        // button, not for a new account, and prompt 1.
        assertTrue(c.showCancelButton && !c.showAddAccountButton && !c.forNewAccount && c.prompt == 1);
        assertTrue(r.emailSupported);
        assertNull(r.accountName);
        assertNull(r.accountPackage);
    }

    @Test
    public void parcelGivesBackEveryField() {
        HintRequest r = new HintRequest(3, true, new String[] {"a", "b"},
                new CredentialPickerConfig(2, true, false, true, 3), null, false, "me", "pkg", true);
        Parcel p = Parcel.obtain();
        r.writeToParcel(p, 0);
        // Rewind before reading, or createFromParcel would start at the end of the written data.
        p.setDataPosition(0);
        HintRequest back = HintRequest.CREATOR.createFromParcel(p);
        assertArrayEquals(r.accountTypes, back.accountTypes);
        assertEquals("me", back.accountName);
        Parcel q = Parcel.obtain();
        back.writeToParcel(q, 0);
        // Writing the read-back request again must give byte-identical data, which covers every
        // field, including those not compared above.
        assertArrayEquals(p.marshall(), q.marshall());
    }

    @Test
    public void installedServicesGive4AndTheAnswerIsKept() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = GMS;
        gms.setLongVersionCode(12451000);
        pm.installPackage(gms);
        assertEquals(4, checker().checkAvailability());
        pm.removePackage(GMS);
        // The package is gone, yet the answer stays 4 because the cached value is reused.
        assertEquals(4, checker().checkAvailability());
    }

    @Test
    public void missingServicesGive3OnlyWithoutFixAndWithContextStatus() {
        assertEquals(2, fresh());
        app.getApplicationInfo().metaData = new Bundle();
        app.getApplicationInfo().metaData.putInt(GMS + ".version", 12451000);
        // Declaring a required version in the manifest metadata, with no store able to supply it,
        // turns 2 into 3.
        assertEquals(3, fresh());
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS)), store);
        // Once a market link resolves to a store activity, the answer goes back to 2.
        assertEquals(2, fresh());
    }

    /**
     * Clears the cached answer and runs a new check.
     */
    private int fresh() {
        PlayServicesChecker.availability = 1;
        return checker().checkAvailability();
    }

    private PlayServicesChecker checker() {
        // Each call builds a new checker on the test application, but all of them share the static
        // cached answer.
        return new PlayServicesChecker(app, new DefaultPickerConfig(0), PickerDefaults.DEFAULT, null);
    }
}
