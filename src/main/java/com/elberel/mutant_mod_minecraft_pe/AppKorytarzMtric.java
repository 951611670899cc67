/*
 * Starts YandexMetrica analytics when the application process is created: the API key comes from a
 * string resource, activation uses the application context, and automatic tracking of activity
 * lifecycles is then turned on.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

// Inicjalizujemy tutaj YandexMetrica
public class AppKorytarzMtric extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(getString(R.string.metrkorytarzcod));
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this);
    }

}
