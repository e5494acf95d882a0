/*
 * Holds app-wide ad state as a singleton and offers helpers to load and display AdMob native ads,
 * attach full-screen callbacks to interstitials, and count ad clicks. A native load reports
 * through AdRevenueListener and BannerAdListener, both built around the caller's AdCallback. A
 * loaded NativeAd can be passed to populateNativeAdView, which inflates a layout, binds its assets
 * and puts it into a container. Interstitial clicks reach recordClick through
 * AdFullScreenCallback. recordClick keeps a click count and a first-click time in PreferenceUtil
 * and posts an EventBus map once the cap is reached within the time window. The public flags are
 * shared state that callers read and write.
 */
package app.ads2

import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.AdRevenueListener
import app.ads.BannerAdListener
import app.callbacks.AdCallback
import app.callbacks.DismissCallback
import calculator.currencyconverter.tipcalculator.unitconverter.free.Application
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.LinkedHashMap

object AdManager {
    @JvmField
    var interstitialAd: InterstitialAd? = null
    var secondInterstitialAd: InterstitialAd? = null
    @JvmField
    var nativeAd: NativeAd? = null
    @JvmField
    var secondNativeAd: NativeAd? = null
    var adView: AdView? = null

    @JvmField
    var isLanguageBigCardEnabled = false

    @JvmField
    var isHomeBigCardEnabled = false

    @JvmField
    var isOrganicInstall = false

    @JvmField
    var isBannerEnabled = false

    @JvmField
    var isInnerInterstitialEnabled = false

    @JvmField
    var isSplashAdEnabled = false

    @JvmField
    var isRemoteConfigLoaded = false

    @JvmField
    var isInterstitialShowing = false

    @JvmField
    var isAdShowing = false

    @JvmField
    var isAppOpenAdLoading = false
    var isRatingPopupShown: Boolean? = false
    /**
     * Assigned in the init block, so every method here reads the same PreferenceUtil instance.
     */
    val preferenceUtil: PreferenceUtil

    fun loadNativeAd(
        context: Context, adId: String,
        callback: AdCallback, showBigCard: Boolean?
    ) {
        // The one Builder collects the ad listeners and the options before build, so all of these
        // settings apply to the single loader made below.
        val adLoader = AdLoader.Builder(context, adId)
        adLoader.forNativeAd(AdRevenueListener(2, callback, context))
            .withAdListener(BannerAdListener(1, callback, context))
        // Native video starts muted. Image assets are downloaded as drawables instead of being
        // returned only as URLs. Placement 0 is NativeAdOptions.ADCHOICES_TOP_LEFT.
        val video = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(video)
            .setReturnUrlsForImageAssets(false)
        val options = adOptions.setAdChoicesPlacement(0).build()
        adLoader.withNativeAdOptions(options)
        val adMobNative = adLoader.build()
        // Each call starts a fresh load with a default request and its own loader.
        adMobNative.loadAd(AdRequest.Builder().build())
    }

    fun setInterstitialCallback(
        context: Context,
        mInterstitialAd: InterstitialAd,
        listener: DismissCallback
    ) {
        // Replaces any callback already set on this interstitial, so only the latest listener
        // hears its events.
        val callback = AdFullScreenCallback(context, listener)
        mInterstitialAd.fullScreenContentCallback = callback
    }

    /**
     * Counts clicks toward MAX_COUNT within a TIME_MAX window that starts at the first click.
     * Below the cap, each click raises the count, and the first one stamps the start time. At the
     * cap, a click inside the window keeps the count pinned and posts a map with name set to ad on
     * the default EventBus. Once the window has passed, a click at the cap resets the count and
     * time to zero without being counted. If MAX_COUNT were 3, three clicks would raise the count
     * to 3, and a fourth inside the window would post the event.
     */
    fun recordClick(context: Context) {
        try {
            var clickCount = preferenceUtil.getClickCount()
            if (clickCount >= preferenceUtil.MAX_COUNT) {
                val timeCount: Long = preferenceUtil.getFirstTime()
                if (System.currentTimeMillis() - timeCount < preferenceUtil.TIME_MAX) {
                    clickCount = preferenceUtil.MAX_COUNT
                    preferenceUtil.setClickCount(clickCount)
                    val data = LinkedHashMap<String, String>()
                    data["name"] = "ad"
                    EventBus.getDefault().post(data)
                } else {
                    clickCount = 0
                    preferenceUtil.setClickCount(clickCount)
                    preferenceUtil.setFirstTime(0)
                }
            } else {
                clickCount++
                preferenceUtil.setClickCount(clickCount)
                if (clickCount == 1) {
                    preferenceUtil.setFirstTime(System.currentTimeMillis())
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    init {
        // Runs on first access to AdManager. Application.instance must already be set, or the !!
        // throws and the object fails to initialize.
        preferenceUtil = PreferenceUtil(Application.instance?.applicationContext!!)
    }

    /**
     * context must be an Activity for the cast below. showBigCard must be non-null, because both
     * branches and the media check dereference it. The chosen layout must contain ad_headline,
     * ad_body, ad_call_to_action and button whenever the matching asset is present.
     */
    fun populateNativeAdView(
        nativeAd: NativeAd, context: Context, adLayout: FrameLayout,
        layoutUI: Boolean, showBigCard: Boolean?
    ) {
        // With layoutUI and showBigCard both false, native_language stays. layoutUI true with
        // showBigCard true gives native_home_big, and layoutUI false with showBigCard true gives
        // native_language_big.
        var layout = R.layout.native_language
        // With layoutUI set, the big-card flag picks one of two layouts. Without it, the default is
        // replaced only when the flag is set.
        if (layoutUI) {
            layout = if (showBigCard!!) {
                R.layout.native_home_big
            } else {
                R.layout.native_home_small
            }
        } else {
            if (showBigCard!!) {
                layout = R.layout.native_language_big
            }
        }
        // Inflated with no parent. The root of every candidate layout must be a NativeAdView, or
        // the cast throws.
        val adView: NativeAdView = (context as Activity).layoutInflater
            .inflate(layout, null) as NativeAdView

        // Set the icon view.
        val icon: NativeAd.Image? = nativeAd.getIcon()
        // An icon is wired only when it has a drawable. An icon that offers only a URL is skipped,
        // and the layout's ad_icon view is left as inflated.
        if (icon != null) {
            val iconDrawable: Drawable? = icon.getDrawable()
            if (iconDrawable != null) {
                val iconView: ImageView = adView.findViewById<ImageView>(R.id.ad_icon)!!
                iconView.setImageDrawable(iconDrawable)
                adView.setIconView(iconView)
            }
        }
        // The media view is attached only with the big card, and only if the layout has ad_media.
        if (showBigCard!!) {
            val mediaView: MediaView? = adView.findViewById<MediaView>(R.id.ad_media)
            if (mediaView != null) {
                adView.setMediaView(mediaView)
            }
        }
        // Set the headline view.
        if (nativeAd.getHeadline() != null) {
            val headlineView: TextView = adView.findViewById<TextView>(R.id.ad_headline)!!
            headlineView.setText(nativeAd.getHeadline())
            adView.setHeadlineView(headlineView)
        }

        // Set the body view.
        if (nativeAd.getBody() != null) {
            val bodyView: TextView = adView.findViewById<TextView>(R.id.ad_body)!!
            bodyView.setText(nativeAd.getBody())
            adView.setBodyView(bodyView)
        }

        // Set the call to action view.
        if (nativeAd.getCallToAction() != null) {
            // Text goes on ad_call_to_action, but the registered click target is the surrounding
            // button container, so a tap anywhere on that container counts as a call-to-action
            // click.
            val callToActionView: TextView = adView.findViewById<TextView>(R.id.ad_call_to_action)!!
            val button: RelativeLayout = adView.findViewById<RelativeLayout>(R.id.button)!!
            adView.setCallToActionView(button)
            callToActionView.setText(nativeAd.getCallToAction())
        }

        // Called after the asset views are registered, so the SDK associates those views with this
        // ad.
        adView.setNativeAd(nativeAd)

        // Clears any earlier ad view from the container, so repeated calls leave only the newest
        // ad shown.
        adLayout.removeAllViews()
        adLayout.addView(adView)
    }
}
