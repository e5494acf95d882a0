/*
 * Hosts the home screen and a native ad slot in contentFrame. onCreateView registers the fragment
 * on the default EventBus and onDestroyView unregisters it, so events arrive only while a view
 * exists. onActivityCreated fills the slot once ads are enabled, the remote config has loaded and
 * the launching intent carries nativeLoadComplete. It shows AdManager.secondNativeAd if one is
 * cached, and otherwise starts a load. Later "home" and "ad" events show or remove the ad. The
 * cached ad is shared state in AdManager and is destroyed and nulled here.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import app.worktag.WorkQueue
import app.ui.binding.AbstractHomeBinding
import app.ads2.AdManager
import app.ui.currency.NavigationFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFragment : NavigationFragment() {
    lateinit var binding: AbstractHomeBinding
    val showNewLiveData = MutableLiveData<Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        EventBus.getDefault().register(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, null, false)
        binding.lifecycleOwner = this
        binding.homeFragment = this
        // The layout reads whether to show the new marker from this value, taken from
        // preferenceUtil.isShowNew.
        showNewLiveData.setValue(preferenceUtil.isShowNew())
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (preferenceUtil.getIsLoadAd()) {
            if (AdManager.isRemoteConfigLoaded) {
                val isLoadNative = activity?.intent?.getBooleanExtra("nativeLoadComplete", false)
                // isLoadNative is null when there is no activity or intent, and the == true check
                // treats that case like false.
                if (isLoadNative == true) {
                    val nativeAd = AdManager.secondNativeAd
                    // With no cached ad, a load starts for the ope_second_native unit, passing a
                    // WorkQueue built from this fragment.
                    if (nativeAd == null) {
                        activity?.let { ac ->
                            AdManager.loadNativeAd(
                                ac,
                                resources.getString(R.string.ope_second_native),
                                WorkQueue(ac, this),
                                true
                            )
                        }
                    } else {
                        // The frame is made visible before the cached ad is populated into it.
                        binding.contentFrame.visibility = View.VISIBLE
                        activity?.let { ac ->
                            AdManager.populateNativeAdView(
                                nativeAd, ac, binding.contentFrame, true,
                                AdManager.isHomeBigCardEnabled
                            )
                        }
                    }
                }
            } else {
                // Without the remote config, the native ad area stays hidden.
                binding.contentFrame.visibility = View.GONE
            }

        }

    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // The ad is destroyed and the shared reference cleared, so a later screen or event sees
        // null rather than a destroyed ad.
        AdManager.secondNativeAd?.run {
            destroy()
            AdManager.secondNativeAd = null
        }
        super.onDestroyView()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the view changes below must
     * run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventBus(params: HashMap<String, String>) {
        // Only the "name" entry is read; any other value is ignored.
        when (params["name"]) {
            "home" -> {
                val nativeAd = AdManager.secondNativeAd
                if (nativeAd == null) {
                    binding.contentFrame.visibility = View.GONE
                } else {
                    // post queues the populate call on the frame's message queue, so it runs after
                    // pending view work.
                    binding.contentFrame.post {
                        AdManager.populateNativeAdView(
                            nativeAd,
                            requireActivity(),
                            binding.contentFrame,
                            true,
                            AdManager.isHomeBigCardEnabled
                        )
                    }
                }
            }
            // 关闭原生广告
            "ad" -> {
                // Closing the ad hides the slot and also releases the shared cached ad.
                binding.contentFrame.visibility = View.GONE
                AdManager.secondNativeAd?.run {
                    destroy()
                    AdManager.secondNativeAd = null
                }
            }
        }
    }

}
