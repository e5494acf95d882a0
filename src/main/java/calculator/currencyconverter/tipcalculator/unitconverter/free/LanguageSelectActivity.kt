/*
 * Shows a one-choice list of app languages, together with the interstitial and native ads that
 * reach this screen through AdManager. setupAds does all the setup. It registers for EventBus
 * events, shows any waiting interstitial and flags it in AdManager, then places or requests the
 * native ad. Finally it builds the list with the device language moved to the top and checked. A
 * tap stores the chosen language's constant in languageTag and leaves through onBackPressed.
 * getEventBus shows or drops the shared native ad later, and onDestroy unregisters and destroys
 * that ad, so AdManager.nativeAd is null once this screen is gone.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import app.ads.BaseLocalizedActivity
import app.ads.ClickHandler
import app.ads.DeferredTask
import app.adapter.LanguageAdapter
import app.ads2.AdManager
import callback.NativeLoadCallback
import listener.ValueListener

import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LanguageBean

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.HashMap
import java.util.Locale

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LanguageSelectActivity : BaseLocalizedActivity() {
    var recyclerView: RecyclerView? = null
    var adContainer:FrameLayout?=null
    /**
     * Starts as the device's language code and is overwritten in the item click handler with the
     * constant for the picked language, just before the screen closes.
     */
    var languageTag: String = Locale.getDefault().language

    override fun getLayoutResId(): Int =R.layout.activity_language_setting

    override fun setupViews() {
    }

    override fun setupAds() {
        val eventBus = EventBus.getDefault()
        // Paired with unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice, so setupAds must run only once per instance.
        eventBus.register(this)
        val backBtn = findViewById<ImageView>(R.id.btn_back)!!
        backBtn.setOnClickListener(ClickHandler(this, DEFAULT_INDEX))
        val interstitialAd = AdManager.interstitialAd
        // Read once, before the reset below, so both splash-tagged events in this call see the
        // same value.
        val splashTag = preferences.getSplashTag()
        if (splashTag) {
            val bundle1 = Bundle()
            // isEmpty is true when no interstitial was waiting, so the event records both the case
            // with an ad and the case without one.
            bundle1.putBoolean("isEmpty", interstitialAd == null)
            analytics.logEvent("splash_ad_really", bundle1)
        }
        if (interstitialAd != null) {
            // setupAds continues after show returns, so the list and the native ad below are still
            // built.
            interstitialAd.show(this)
            logEvent("splash_ad_impression")
            if (splashTag) {
                logEvent("splash_new_ad_impression")
            }
            Log.e("埋点测试----", "splash_ad_impression")
            // After this reset, splash_ad_really and splash_new_ad_impression are logged again
            // only once something sets the tag back to true.
            preferences.saveSplashTag(false)
            AdManager.isInterstitialShowing = true
            // The listener body is empty, so whatever the callback reports does not change this
            // screen.
            AdManager.setInterstitialCallback(this, interstitialAd, object : ValueListener {
                override fun getValue(value: String, code: Int) {

                }
            })
        }
        recyclerView = findViewById(R.id.recycler_view)

        adContainer = findViewById(R.id.ll_ad)
        val isLoadAd = preferences.getIsLoadAd()
        // When ads are off, the container keeps its layout visibility and the list gets no extra
        // margin.
        if (isLoadAd) {
            // Read once here and used for both the margin and the native ad branch, so within this
            // call the margin and the card size agree.
            val showBigCard = AdManager.isLanguageBigCardEnabled
            if (showBigCard) {
                // Reserves 300 dp under the list for the big card. For example,
                // density 2.75 gives 825 px. The cast requires the recycler view to exist inside a
                // LinearLayout.
                val scale: Float = this.resources.displayMetrics.density
                val lp = (recyclerView?.layoutParams as LinearLayout.LayoutParams)
                lp.bottomMargin = (300 * scale).roundToInt()
                recyclerView?.layoutParams =lp
            }
            // Without this extra the container is hidden and no load starts here; a later
            // "language" event in getEventBus can still make it visible.
            val isAd=intent.getBooleanExtra("nativeLoadComplete",false)
            if (!isAd){
                adContainer?.visibility =View.GONE
            } else {
                val nativeAd = AdManager.nativeAd
                if (nativeAd == null) {
                    // Starts a load only when no native ad is cached; both callbacks are empty, so
                    // this method does not display that ad itself.
                    AdManager.loadNativeAd(
                        this@LanguageSelectActivity,
                        getString(R.string.admob_native),
                        object : NativeLoadCallback {
                            override fun nativeLoadSuccess(isLoading: Boolean) {

                            }

                            override fun nativeLoadFailure(
                                ad: Boolean,
                                error: String?
                            ) {
                            }
                        }, false
                    )
                } else {
                    if (adContainer != null) {
                        adContainer!!.visibility = View.VISIBLE
                        logEvent("language_ad_impression")
                        // The same showBigCard flag picks the impression event name and is passed
                        // on to populateNativeAdView.
                        if (showBigCard) {
                            logEvent(resources.getString(R.string.language_1030))
                        }else{
                            logEvent(resources.getString(R.string.language_1010))
                        }
                        AdManager.populateNativeAdView(
                            nativeAd,
                            this,
                            adContainer!!, false, showBigCard
                        )
                    }
                }
            }
        }
        // Fifteen languages in a fixed order, with English first and checked. This order is shown
        // unchanged when the device language matches no branch below, for example en or nl.
        val languageBeanList: MutableList<LanguageBean> = ArrayList<LanguageBean>()
        val languageBeanEn = LanguageBean()
        languageBeanEn.languageName = "English"
        languageBeanEn.isChecked = true
        languageBeanList.add(languageBeanEn)
        val languageBeanId = LanguageBean()
        languageBeanId.languageName = "Indonesia"
        languageBeanId.isChecked = false
        languageBeanList.add(languageBeanId)
        val languageBeanPt = LanguageBean()
        languageBeanPt.languageName = "Português"
        languageBeanPt.isChecked = false
        languageBeanList.add(languageBeanPt)
        val languageBeanTu = LanguageBean()
        languageBeanTu.languageName = "Türkçe"
        languageBeanTu.isChecked = false
        languageBeanList.add(languageBeanTu)
        val languageBeanFr = LanguageBean()
        languageBeanFr.languageName = "Français"
        languageBeanFr.isChecked = false
        languageBeanList.add(languageBeanFr)
        val languageBeanEs = LanguageBean()
        languageBeanEs.languageName = "Español"
        languageBeanEs.isChecked = false
        languageBeanList.add(languageBeanEs)
        val languageBeanDe = LanguageBean()
        languageBeanDe.languageName = "Deutsch"
        languageBeanDe.isChecked = false
        languageBeanList.add(languageBeanDe)
        val languageBeanIt = LanguageBean()
        languageBeanIt.languageName = "Italiano"
        languageBeanIt.isChecked = false
        languageBeanList.add(languageBeanIt)
        val languageBeanIndia = LanguageBean()
        languageBeanIndia.languageName = "हिंदी"
        languageBeanIndia.isChecked = false
        languageBeanList.add(languageBeanIndia)
        val languageBeanKorea = LanguageBean()
        languageBeanKorea.languageName = "한국어"
        languageBeanKorea.isChecked = false
        languageBeanList.add(languageBeanKorea)
        val languageBeanJapan = LanguageBean()
        languageBeanJapan.languageName = "日本語"
        languageBeanJapan.isChecked = false
        languageBeanList.add(languageBeanJapan)
        val languageBeanRussia = LanguageBean()
        languageBeanRussia.languageName = "PyCCKИЙ"
        languageBeanRussia.isChecked = false
        languageBeanList.add(languageBeanRussia)
        val languageBeanChinaCHS = LanguageBean()
        languageBeanChinaCHS.languageName = "简体中文"
        languageBeanChinaCHS.isChecked = false
        languageBeanList.add(languageBeanChinaCHS)
        val languageBeanChinaCHT = LanguageBean()
        languageBeanChinaCHT.languageName = "繁體中文"
        languageBeanChinaCHT.isChecked = false
        languageBeanList.add(languageBeanChinaCHT)
        val languageBeanPoland = LanguageBean()
        languageBeanPoland.languageName = "Polski"
        languageBeanPoland.isChecked = false
        languageBeanList.add(languageBeanPoland)

        //默认语言选中的
        val currentLanguage = Locale.getDefault().language
        if (currentLanguage != null) {
            // Each branch unchecks every item, removes the matching bean and inserts a fresh
            // checked copy at DEFAULT_INDEX, so the list keeps 15 entries with the device language
            // on top. For example, on a German device Deutsch moves from index 6 to 0, giving
            // Deutsch, English, Indonesia, Português and so on, with only Deutsch checked.
            when (currentLanguage) {
                "in" -> {
                    // Indonesian is matched only by the code "in", not "id".
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    // The copy must keep the exact display name, because the click handler maps
                    // names, not positions, to language constants.
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanId))
                    val languageBeanIds = LanguageBean()
                    languageBeanIds.languageName = "Indonesia"
                    languageBeanIds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanIds)
                }
                "pt" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanPt))
                    val ptIds = LanguageBean()
                    ptIds.languageName = "Português"
                    ptIds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, ptIds)
                }
                "de" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanDe))
                    val languageBeanDeds = LanguageBean()
                    languageBeanDeds.languageName = "Deutsch"
                    languageBeanDeds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanDeds)
                }
                "fr" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanFr))
                    val languageBeanFrds = LanguageBean()
                    languageBeanFrds.languageName = "Français"
                    languageBeanFrds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanFrds)
                }
                "tr" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanTu))
                    val languageBeanTuds = LanguageBean()
                    languageBeanTuds.languageName = "Türkçe"
                    languageBeanTuds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanTuds)
                }
                "es" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanEs))
                    val languageBeanEsds = LanguageBean()
                    languageBeanEsds.languageName = "Español"
                    languageBeanEsds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanEsds)
                }
                "it" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanIt))
                    val languageBeanItds = LanguageBean()
                    languageBeanItds.languageName = "Italiano"
                    languageBeanItds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanItds)
                }
                "hi" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanIndia))
                    val languageBeanInds = LanguageBean()
                    languageBeanInds.languageName = "हिंदी"
                    languageBeanInds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanInds)
                }
                "ko" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanKorea))
                    val languageBeanKds = LanguageBean()
                    languageBeanKds.languageName = "한국어"
                    languageBeanKds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanKds)
                }
                "ja" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanJapan))
                    val languageBeanJapanEs = LanguageBean()
                    languageBeanJapanEs.languageName = "日本語"
                    languageBeanJapanEs.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanJapanEs)
                }
                "ru" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanRussia))
                    val languageBeanRussiaEs = LanguageBean()
                    languageBeanRussiaEs.languageName = "PyCCKИЙ"
                    languageBeanRussiaEs.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanRussiaEs)
                }
                "zh" -> if (Locale.getDefault().country == "TW" || Locale.getDefault().country == "HK") {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanChinaCHT))
                    val languageBeanCHT = LanguageBean()
                    languageBeanCHT.languageName = "繁體中文"
                    languageBeanCHT.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanCHT)
                } else {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanChinaCHS))
                    val languageBeanChinaCHSds = LanguageBean()
                    languageBeanChinaCHSds.languageName = "简体中文"
                    languageBeanChinaCHSds.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanChinaCHSds)
                }
                "pl" -> {
                    for (languageBean in languageBeanList) {
                        languageBean.isChecked = false
                    }
                    languageBeanList.removeAt(languageBeanList.indexOf(languageBeanPoland))
                    val languageBeanPolandF = LanguageBean()
                    languageBeanPolandF.languageName = "Polski"
                    languageBeanPolandF.isChecked = true
                    languageBeanList.add(DEFAULT_INDEX, languageBeanPolandF)
                }
            }
        }
        // The adapter gets the same list object that the click handler edits in place, so
        // notifyDataSetChanged redraws the new checks without a new list being passed.
        val languageAdapter = LanguageAdapter(languageBeanList)
        languageAdapter.setItems(languageBeanList)
        // The layout manager and adapter are attached after the order is final, so the first draw
        // already shows the device language on top.
        recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.adapter = languageAdapter
        //点击获取选中的语言
       languageAdapter.setOnItemClick { position ->
            for (languageBean in languageBeanList) {
                languageBean.isChecked = false
            }
            // position indexes the reordered list, so on a German device position 0 is Deutsch,
            // not English.
            val languageBean = languageBeanList[position]
            languageBean.isChecked = true
            languageAdapter.notifyDataSetChanged()

           // These comparisons must match the display names built above character for character; a
           // name that matches nothing ends in the last else branch and becomes LANGUAGE_ENGLISH.
           if (languageBean.languageName.equals("English")){
               languageTag = Constants.LANGUAGE_ENGLISH
           }else if (languageBean.languageName.equals("Español")){
               languageTag = Constants.LANGUAGE_SPANISH
           }else if (languageBean.languageName.equals("Français")) {
               languageTag = Constants.LANGUAGE_FRENCH
           }else if (languageBean.languageName.equals("Deutsch")) {
               languageTag = Constants.LANGUAGE_GERMANY
           }else if (languageBean.languageName.equals("简体中文")){
               // Both Chinese entries give LANGUAGE_ZH, so languageTag does not record which
               // script was picked.
               languageTag = Constants.LANGUAGE_ZH
           }else if (languageBean.languageName.equals("繁體中文")){
               languageTag = Constants.LANGUAGE_ZH
           }else{
               when(languageBean.languageName){
                   "Indonesia" -> {languageTag = Constants.LANGUAGE_INDONESIAN }
                   "Português" -> {languageTag = Constants.LANGUAGE_PORTUGUESE }
                   "Türkçe" -> { languageTag = Constants.LANGUAGE_TUR }
                   "Italiano" -> {languageTag = Constants.LANGUAGE_ITALIAN }
                   "हिंदी" -> {languageTag = Constants.LANGUAGE_HINDI }
                   "한국어" -> {languageTag = Constants.LANGUAGE_KO }
                   "日本語" -> {languageTag = Constants.LANGUAGE_JA }
                   "PyCCKИЙ" -> {languageTag = Constants.LANGUAGE_RU }
                   "Polski" -> { languageTag = Constants.LANGUAGE_PL }
                   else -> {languageTag = Constants.LANGUAGE_ENGLISH }
               }
           }
            // Leaves the screen right after the tag is set; a tap on any item, including the one
            // already checked, does this.
            onBackPressed()
        }
    }

    /**
     * EventBus delivers any posted HashMap here on the main thread; only the "name" entry is read,
     * and names other than "language" and "ad" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventBus(params: HashMap<String, String>) {
        // A map without "name" yields null, which matches neither branch.
        val name= params["name"]
        if ("language"==name){
            val nativeAd = AdManager.nativeAd
            // With no cached ad the container is hidden rather than left empty.
            if (nativeAd == null) {
                adContainer?.visibility =View.GONE
            }else {
                val showBigCard = AdManager.isLanguageBigCardEnabled
                if (adContainer != null) {
                    logEvent("language_ad_impression")
                    Log.e("埋点测试----", "language_ad_impression")
                    adContainer!!.visibility = View.VISIBLE
                    // Filling the view is posted to the container's queue instead of done inline,
                    // so it runs after this handler returns; showBigCard is read when the event
                    // arrives.
                    adContainer!!.post(DeferredTask(nativeAd, this, adContainer!!, showBigCard))
                }
            }
        }else if ("ad"==name){
            val nativeAd = AdManager.nativeAd
            if (nativeAd != null) {
                // The "ad" event destroys the shared native ad and clears AdManager.nativeAd, so
                // every reader then sees null and nothing reuses the destroyed object.
                nativeAd.destroy()
                AdManager.nativeAd = null
            }
            adContainer?.visibility =View.GONE
        }
    }
    override fun onDestroy() {
        // Unregistering first stops getEventBus from touching the container or the ad while they
        // are torn down.
        val eventBus = EventBus.getDefault()
        eventBus.unregister(this)
        // The shared native ad is destroyed and cleared whenever this screen is destroyed, so
        // afterwards AdManager.nativeAd stays null until something loads a new ad.
        val nativeAd = AdManager.nativeAd
        if (nativeAd != null) {
            nativeAd.destroy()
            AdManager.nativeAd = null
        }
        super.onDestroy()
    }
    companion object {
        /**
         * Serves both as the top-of-list insertion index for the device language and as the index
         * passed to the back button's ClickHandler.
         */
        const val DEFAULT_INDEX = 0
    }
}
