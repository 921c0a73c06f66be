/*
 * Runs the Torch SDK's three loaders (native splash, native list and reward video) inside a
 * Robolectric activity and checks the failure code each one reports. The listeners built by
 * listener() and reward() append "name code" or "name ad" strings to the shared answers list.
 * settle() then drives the main looper until three answers arrive. Each test calls initSdk before
 * it builds any loader, and it sorts the answers so the order in which the loaders finish does not
 * matter.
 */
package com.ak.torch.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.ad.TorchRewardVideoAd;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.space.AdSpace;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Torch ad SDK's public loaders; with no ad network here each load ends in "no ad". */
@RunWith(RobolectricTestRunner.class)
public class TorchAdTest {
    /** The CSJ network's "no ad" error code, as its stand-in answers. */
    static final int CSJ_NO_AD = 20001;

    /**
     * Every listener writes here. JUnit makes a new instance for each test method, so each test
     * starts with an empty list.
     */
    final List<String> answers = new ArrayList<>();

    <T> TorchAdLoaderListener<T> listener(final String name) {
        // The type parameter lets one factory serve the splash loader, which gets a single
        // TorchNativeSplashAd, and the native loader, which gets a List<TorchNativeAd>. Callers
        // name T explicitly with this.<...>listener(...).
        return new TorchAdLoaderListener<T>() {
            @Override
            public void onAdLoadSuccess(T ads) {
                answers.add(name + " ad");
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // Gives entries such as "native " + AdRequest.NO_AD, which the assertions compare
                // as plain text.
                answers.add(name + " " + code);
            }
        };
    }

    /**
     * The reward loader takes its own listener type with an extra onAdCached callback. A cache
     * callback would add a fourth entry, "reward cached", and the expected three-entry string
     * would no longer match.
     */
    TorchAdRewordLoaderListener<TorchRewardVideoAd> reward() {
        return new TorchAdRewordLoaderListener<TorchRewardVideoAd>() {
            @Override
            public void onAdLoadSuccess(TorchRewardVideoAd ad) {
                answers.add("reward ad");
            }

            @Override
            public void onAdCached(TorchRewardVideoAd ad) {
                answers.add("reward cached");
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                answers.add("reward " + code);
            }
        };
    }

    void settle() throws Exception {
        // Runs at most 40 rounds, each advancing the looper clock by 100 ms, so about 4 s of
        // simulated time. It stops as soon as three answers are in, and any answer arriving later
        // is not waited for.
        for (int i = 0; i < 40 && answers.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the SDK's background threads time to post their results to the
            // looper.
            Thread.sleep(10);
        }
    }

    @Test
    public void splashNativeAndRewardLoadsEndInNoAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TorchAd.initSdk(activity, "torch-key", false, false);
        TorchAd.getNativeSplashAd(activity, new AdSpace("splash"), this.<TorchNativeSplashAd>listener("splash")).loadAds();
        TorchAd.getNativeAdLoader(activity, this.<List<TorchNativeAd>>listener("native"), new AdSpace("native")).loadAds();
        TorchAd.getRewardVideoAdLoader(activity, new AdSpace("reward"), reward()).loadAds();
        settle();
        // Sorting with natural string order gives native, reward, splash, the order the expected
        // strings are written in.
        answers.sort(null);
        // The reward video goes through the mediation to the network, whose own "no ad" code comes back.
        assertEquals("[native " + AdRequest.NO_AD + ", reward " + CSJ_NO_AD + ", splash " + AdRequest.NO_AD + "]",
                answers.toString());
    }

    @Test
    public void aSpaceWithoutAnIdIsRefusedBeforeAnyRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TorchAd.initSdk(activity, "torch-key", false, false);
        TorchAd.getNativeSplashAd(activity, new AdSpace(""), this.<TorchNativeSplashAd>listener("splash")).loadAds();
        TorchAd.getNativeAdLoader(activity, this.<List<TorchNativeAd>>listener("native"), new AdSpace("")).loadAds();
        TorchAd.getRewardVideoAdLoader(activity, new AdSpace(""), reward()).loadAds();
        settle();
        answers.sort(null);
        // With an empty space id, all three loaders report this same code instead of a network
        // answer.
        int invalid = AdRequest.ERROR_INVALID_SPACE;
        assertEquals("[native " + invalid + ", reward " + invalid + ", splash " + invalid + "]", answers.toString());
    }
}
