/*
 * Hosts the calculator's navigation graph and places ads around it, with the UI shown in the
 * language saved in preferences. `attachBaseContext` applies that language before anything else
 * runs. `onCreate` then does several things in order: it decides from a stored click count and
 * time window whether ads may load on this launch, requests consent, builds navigation, and shows
 * any interstitial already waiting in `AdManager`. It may also load an inner interstitial and an
 * adaptive banner, and may schedule a feedback popup. `popupWindow` is shared by touch dispatch
 * and back handling. An EventBus event named "ad" and `onDestroy` both tear down the banner held
 * in `AdManager`.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import app.ads2.AdManager
import app.ads2.InterstitialInitListener
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowMetrics
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.ads.BannerAdListener
import app.ads.CallbackAdapter
import app.ads.InterstitialLoadCallback
import app.ads.NavigationListener
import app.ads.OptionsPopup
import app.ads.PopupShower
import app.ui.binding.CalculatorActionsBinding
import app.storage.CallbackDispatcher
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.worktag.BindingAdapters
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import androidx.core.content.ContextCompat
import app.ui.compat.DensityUtils
import app.ui.compat.ViewUtilsCompat

/**
 * Main calculator activity with navigation and ads
 */
class MainActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: CalculatorActionsBinding
    lateinit var consentInformation: ConsentInformation
    lateinit var analytics: FirebaseAnalytics
    private lateinit var navController: NavController
    /**
     * Set only when the feedback popup is created in `onCreate`. While it is showing, touches are
     * swallowed and Back dismisses it instead of leaving.
     */
    var popupWindow: OptionsPopup? = null
    var currentPage: String = ""
    /**
     * Flips to true on the first `requestAds` call, so Mobile Ads initialization from that method
     * runs at most once per activity instance.
     */
    private val adRequested = AtomicBoolean(false)
    /**
     * Lazy, so the first lookup can happen inside `attachBaseContext`, which runs before
     * `onCreate`.
     */
    val preferenceUtil: PreferenceUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<PreferenceUtil>()
    }
    private val densityUtils: DensityUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DensityUtils>()
    }

    /**
     * Reads the saved language name and falls back to the device language if the lookup throws. It
     * maps the name to a `Locale`, with any unlisted value also giving the device default, and
     * attaches a configuration context so every resource of this activity resolves in that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        var savedLanguage = Locale.getDefault().language
        try {
            savedLanguage = preferenceUtil.getLang()
        } catch (e: Exception) {
            // Use default language
        }

        val configuration: Configuration = newBase.resources.configuration
        Log.e("ddd0000----", savedLanguage)

        val locale: Locale = when (savedLanguage) {
            "jtzw" -> Locale("zh", "CN")
            "ftzw" -> Locale("zh", "TW")
            "francais" -> Locale("fr", "FR")
            "Turkçe" -> Locale("tr", "TR")
            "Deutsch" -> Locale("de", "DE")
            "itali" -> Locale("it", "IT")
            "Espanol" -> Locale("es", "ES")
            "日本語" -> Locale("ja", "JA")
            "한국어" -> Locale("ko", "KO")
            "hindi" -> Locale("hi", "HI")
            "Portugues" -> Locale("pt", "PT")
            "indonisia" -> Locale("in", "Id")
            "ey" -> Locale("ru", "RU")
            "pl" -> Locale("pl", "PL")
            else -> Locale.getDefault()
        }

        configuration.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    /**
     * Returning false while the popup is showing means no view in this activity receives the
     * event, so the screen behind the popup cannot be used until it is dismissed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (popupWindow?.isShowing == true) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Runs on the main thread for any posted `HashMap<String, String>`. Only the name "ad" has an
     * effect: it hides the banner container, destroys and clears the shared banner, and drops the
     * second interstitial. Any other name is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventBus(params: HashMap<String, String>) {
        val screenName = params["name"]
        Log.e("eventbus----", screenName.toString())

        if ("ad" == screenName) {
            binding.rightContainer.visibility = View.GONE
            if (AdManager.adView != null) {
                val adView = AdManager.adView
                adView?.destroy()
                AdManager.adView = null
            }
            AdManager.secondInterstitialAd = null
        }
    }

    override fun onBackPressed() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        currentPage = resources.getString(R.string.calculator)

        // Handle ad timing logic
        val clickCount = preferenceUtil.getClickCount()
        val firstTime = preferenceUtil.getFirstTime()
        val currentTime = System.currentTimeMillis()

        // Gates ads for this launch. Below `MAX_COUNT` clicks, ads are allowed. At or above the
        // cap, ads stay off until `TIME_MAX` has passed since `firstTime`; after that the count
        // and start time reset to 0 and ads are on again. For example, at the cap with less than
        // `TIME_MAX` milliseconds elapsed, `saveIsLoadAd(false)` is stored and the whole ad block
        // further down is skipped.
        if (clickCount >= preferenceUtil.MAX_COUNT) {
            if (currentTime - firstTime >= preferenceUtil.TIME_MAX) {
                preferenceUtil.saveIsLoadAd(true)
                preferenceUtil.setClickCount(0)
                preferenceUtil.setFirstTime(0L)
            } else {
                preferenceUtil.saveIsLoadAd(false)
            }
        } else {
            preferenceUtil.saveIsLoadAd(true)
        }

        analytics = FirebaseAnalytics.getInstance(this)
        binding = CalculatorActionsBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this

        setContentView(binding.root)
        // The navigation bar is hidden unless `AdManager` marks the install as organic.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .hideBar(if (!AdManager.isOrganicInstall) BarHide.FLAG_HIDE_NAVIGATION_BAR else BarHide.FLAG_SHOW_BAR)
            .statusBarColor(R.color.store_type_value)
            .init()

        val params = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // The consent update runs asynchronously, so the `canRequestAds` check right after it sees
        // only the consent state already available at this moment. Because `requestAds` ignores
        // repeat calls, calling it again later does nothing.
        consentInformation.requestConsentInfoUpdate(this, params, CallbackDispatcher(this, 2), CallbackAdapter(0))

        if (consentInformation.canRequestAds()) {
            requestAds()
        }

        navController = BindingAdapters.findNavController(this)

        // The start destination is set on the inflated graph before `setGraph`, so the home
        // fragment is the first screen whatever the XML declares.
        val navGraph = navController.navInflater.inflate(R.xml.base_nav_graph).apply {
            setStartDestination(R.id.homeFragment)
        }
        navController.setGraph(navGraph, null)

        window.statusBarColor = resources.getColor(R.color.store_type_value)
        preferenceUtil.setShowNew()

        navController.addOnDestinationChangedListener(NavigationListener(this))

        // An interstitial preloaded before this screen is shown once on entry. The splash tag is
        // cleared, which makes the splash screen use its non-secondary ad id next time, and the
        // showing flag is raised before the callback is attached.
        val interstitialAd = AdManager.interstitialAd
        if (interstitialAd != null) {
            interstitialAd.show(this)
            preferenceUtil.saveSplashTag(false)
            AdManager.isInterstitialShowing = true
            AdManager.setInterstitialCallback(this, interstitialAd, ViewUtilsCompat(6))
        }

        // True only when the click-count gate at the top of `onCreate` allowed ads for this
        // launch.
        if (preferenceUtil.getIsLoadAd()) {
            if (AdManager.isInnerInterstitialEnabled) {
                val interstitialId = resources.getString(R.string.admob_giaodien_banner)
                MobileAds.initialize(this, InterstitialInitListener(this, interstitialId, InterstitialLoadCallback(this)))
            }

            if (AdManager.isBannerEnabled) {
                Log.e("banner---", "mIsShowBanner")
                binding.centerLayout.let { calculatorLayout ->
                    val layoutParams = calculatorLayout.layoutParams as FrameLayout.LayoutParams
                    // Adds a 48 dp bottom margin so the calculator content does not sit under the
                    // anchored banner.
                    layoutParams.bottomMargin = densityUtils.dpToPx(this, 48.0f)
                    calculatorLayout.layoutParams = layoutParams
                }

                val adView = AdView(this).apply {
                    adUnitId = getString(R.string.admob_new_banner_web)
                    adSize = if (Build.VERSION.SDK_INT >= 30) {
                        val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
                        // In `onCreate` the container has not been laid out yet, so its width is
                        // normally 0 and the window width is used instead. The pixel width is
                        // divided by density to get dp; for example, 1080 px at density 2.75 gives
                        // 392 dp. The 300 dp value is used only when both widths are 0.
                        var adWidthPixels = binding.rightContainer.width.toFloat()
                        if (adWidthPixels == 0f) {
                            adWidthPixels = windowMetrics.bounds.width().toFloat()
                        }

                        val density = resources.displayMetrics.density
                        val adWidth = if (adWidthPixels == 0f) {
                            300
                        } else {
                            (adWidthPixels / density).toInt()
                        }
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@MainActivity, adWidth)
                    } else {
                        // Before API 30, `WindowMetrics` is unavailable, so the width comes from
                        // the default display's metrics; the same dp conversion and 300 fallback
                        // then apply.
                        val displayMetrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        val widthPixels = displayMetrics.widthPixels
                        var adWidthPixels = binding.rightContainer.width.toFloat()
                        if (adWidthPixels == 0f) {
                            adWidthPixels = widthPixels.toFloat()
                        }

                        val density = resources.displayMetrics.density
                        val adWidth = if (adWidthPixels == 0f) {
                            300
                        } else {
                            (adWidthPixels / density).toInt()
                        }
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@MainActivity, adWidth)
                    }

                    if (Build.VERSION.SDK_INT >= 23) {
                        setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.background))
                    }
                }

                val adRequest = AdRequest.Builder().build()
                adView.adListener = BannerAdListener(0, this, adView)
                adView.loadAd(adRequest)
            }
        }

        // Handle feedback popup logic
        if (!preferenceUtil.getIsShowFeedback()) {
            // The entry count only advances while feedback has not been shown. The popup appears
            // on the 3rd and 5th entry, and only when it has not shown yet.
            val enterCount = preferenceUtil.getEnterCount() + 1
            // The incremented count is stored before the check, so each launch counts once even if
            // the popup then fails to show.
            preferenceUtil.setEnterCount(enterCount)
            Log.e("显示-----", enterCount.toString())

            if ((enterCount == 3 || enterCount == 5) && AdManager.isRatingPopupShown == false) {
                popupWindow = OptionsPopup(this)
                try {
                    // Posting defers showing the popup to the root view's message queue, after
                    // `onCreate` has returned; any exception from posting is swallowed.
                    binding.root.post(PopupShower(this, 0))
                } catch (e: Exception) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Unregistering first stops the "ad" event handler from touching `binding` during teardown.
     * The shared banner is then destroyed and cleared.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (AdManager.adView != null) {
            val adView = AdManager.adView
            adView?.destroy()
            AdManager.adView = null
        }
        super.onDestroy()
    }

    fun preferences(): PreferenceUtil {
        return preferenceUtil
    }

    fun requestAds() {
        // `getAndSet` returns the previous value, so only the first caller gets past this point.
        // Initialization is launched on an IO coroutine scope that is not tied to the activity's
        // lifecycle.
        if (adRequested.getAndSet(true)) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@MainActivity) { }
        }
    }
}
