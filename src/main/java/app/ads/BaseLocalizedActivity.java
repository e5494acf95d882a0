/*
 * Base activity that applies a saved app language to its context, sets up a full-screen status
 * bar, and decides whether ads may load before handing off to subclasses. attachBaseContext picks
 * the Locale before onCreate runs. onCreate then sets the subclass layout, creates analytics and
 * preferences, updates the isLoadAd flag, and calls setupAds before setupViews.
 */
package app.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseLocalizedActivity extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    public PreferenceUtil preferences;

    @Override
    public final void attachBaseContext(Context newBase) {
        String targetLang = Locale.getDefault().getLanguage();
        // The field preferences is assigned only in onCreate, so the saved language is read from
        // newBase. Any failure here keeps the device default language.
        try {
            targetLang = new PreferenceUtil(newBase).getLang();
        } catch (Exception e) {
            // ignore, use default language
        }
        Configuration configuration = newBase.getResources().getConfiguration();
        Locale locale;
        // Names are matched exactly, case included. Any other value keeps Locale.getDefault(),
        // including a device code such as en used as the fallback.
        if ("indonisia".equals(targetLang)) {
            locale = new Locale("in", "Id");
        }else if (targetLang.equals("Turkçe")) { locale = new Locale("tr", "TR");} else if (targetLang.equals("Espanol")) {locale=new Locale("es", "ES");} else if (targetLang.equals("francais")) {locale=new Locale("fr", "FR");} else if (targetLang.equals("hindi")) {locale=new Locale("hi", "HI");} else if (targetLang.equals("Deutsch")) {locale=new Locale("de", "DE");} else if (targetLang.equals("itali")) {locale=new Locale("it", "IT");} else if (targetLang.equals("Portugues")) {locale=new Locale("pt", "PT");}
        else {
            locale=Locale.getDefault();
        }
        configuration.setLocale(locale);
        // createConfigurationContext returns a new context carrying the chosen locale, and handing
        // it to super makes this activity's resources resolve in that language.
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = new PreferenceUtil(this);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.fitsSystemWindows(true);
        bar.statusBarDarkFont(false);
        bar.statusBarAlpha(0.0F);
        bar.hideBar(BarHide.FLAG_HIDE_BAR);
        int color = ContextCompat.getColor(this, R.color.background);
        bar.statusBarColorInt(color);
        bar.init();

        // Advertisement settings
        int clickCount =  preferences.getClickCount();
        long firstTime = preferences.getFirstTime();
        long currentTimeMillis = System.currentTimeMillis();
        // Ads are blocked only while clickCount has reached MAX_COUNT and less than TIME_MAX has
        // passed since firstTime. Once TIME_MAX has passed, both counters reset to 0 and ads load
        // again. For example, with MAX_COUNT 3 and TIME_MAX 60000, three clicks block ads if
        // firstTime was 10000 ms ago and allow them if it was 70000 ms ago.
        if (clickCount >= preferences.getMAX_COUNT()) {
            if (currentTimeMillis - firstTime >= preferences.getTIME_MAX()) {
                // Condition time has been met, enable ad loading
                preferences.saveIsLoadAd(true);
                preferences.setClickCount(0);
                preferences.setFirstTime(0);

            } else {
                // The time condition has not been met, ads are not loaded
                preferences.saveIsLoadAd(false);
            }
        } else {
            // Click count requirement not met, enable ad loading
            preferences.saveIsLoadAd(true);
        }


        // setupAds runs after isLoadAd is saved, so it sees the flag just computed.
        setupAds();
        setupViews();
    }

    public abstract int getLayoutResId();

    public abstract void setupViews();

    public abstract void setupAds();

    /**
     * analytics is assigned only in onCreate, so this must not be called earlier.
     */
    public final void logEvent(String event) {
        analytics.logEvent(event, null);
    }
}
