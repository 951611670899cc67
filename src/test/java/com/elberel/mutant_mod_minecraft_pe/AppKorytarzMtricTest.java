package com.elberel.mutant_mod_minecraft_pe;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertTrue;

// App start: the analytics library keeps its activation for the whole process, so this class runs in a
// process of its own (surefire reuses no fork) and holds this one test.
@RunWith(RobolectricTestRunner.class)
public class AppKorytarzMtricTest {

    @Test
    public void appStartActivatesAnalyticsWithActivityTracking() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppKorytarzMtric);
        // Only the first 8 characters of the key are matched, so the log line must start with them
        // and the rest is not checked; a key shorter than 8 characters throws here.
        String activation = "Activate AppMetrica with APIKey " + app.getString(R.string.metrkorytarzcod).substring(0, 8);
        Uruchom.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(activation)));
        Uruchom.waitFor(() -> {
            // Reads the Application's private callback list by field name. Exactly one callback,
            // from the com.yandex.metrica package, must be registered.
            List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
            return callbacks.size() == 1 && callbacks.get(0).getClass().getName().startsWith("com.yandex.metrica");
        });
    }
}
