/*
 * Checks that ModeStrings turns render and transparency modes into names and back, and that
 * ForegroundServiceStarter starts the given service intent on the application.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderTest {
    @Test
    public void modeNamesParseBackAndOthersThrow() {
        // Context type 4 is named FOREGROUND_SERVICE.
        assertEquals("FOREGROUND_SERVICE", ModeStrings.contextTypeName(4));
        for (int mode = 1; mode <= 3; mode++) {
            // Modes 1 to 3 each map to a name that parses back to the same number.
            assertEquals(mode, ModeStrings.parseRenderMode(ModeStrings.renderModeName(mode)));
        }
        assertEquals(2, ModeStrings.parseTransparencyMode(ModeStrings.transparencyModeName(2)));
        // Mode 4 has no name and fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> ModeStrings.renderModeName(4));
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class, () -> ModeStrings.parseRenderMode("Surface"));
        // Parsing goes through the RenderMode enum's valueOf, so a name with the wrong case fails
        // with the enum's standard message.
        assertEquals("No enum constant io.flutter.embedding.android.RenderMode.Surface", unknown.getMessage());
        assertThrows(NullPointerException.class, () -> ModeStrings.parseTransparencyMode(null));
    }

    @Test
    public void foregroundServiceIntentIsStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent("com.lanlanex.SYNC").setPackage(app.getPackageName());
        ForegroundServiceStarter.INSTANCE.startForegroundService(app, service);
        // Robolectric records the started service, which must be this same intent.
        assertEquals(service, shadowOf(app).getNextStartedService());
    }
}
