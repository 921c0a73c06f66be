/*
 * Base of a network's reward-video request. The constructor builds the report bean and a key from
 * the ad key and code id. A subclass binds its wrapper, then calls notifyLoaded or notifyCached,
 * which send a RewardAdData to the AdCallback. During play the notify methods send reports through
 * ReportEvent and relay events to rewardListener through AppContext2.runOnMainThread.
 */
package com.ak.torch.core.loader.view.reward;

import android.app.Activity;

import com.ak.base.app.AppContext2;
import com.ak.torch.base.adapter.AdWrapper;
import com.ak.torch.base.adapter.AdapterBase;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.key.KeyGenerator;
import com.ak.torch.core.report.ReportEvent;
import com.ak.torch.core.request.AdCallback;
import com.ak.torch.core.request.AdResponse;
import com.ak.torch.core.request.PlatformRequest;

import java.lang.ref.WeakReference;

/**
 * Base of the networks' reward-video requests: answers the reward loader (loaded, cached, error)
 * and passes the showing ad's events to the host's reward listener on the main thread.
 */
public abstract class RewardAdBase implements PlatformRequest {
    /** Answers with onSuccess when loaded and again when cached. */
    private final AdCallback<RewardAdData> adCallback;
    private final ReportBuilder tkBean;
    protected final WeakReference<Activity> activityRef;
    protected final String key;
    protected AdapterBase adapterBase;
    protected TorchAdRewardListener rewardListener;
    protected boolean isCached;
    protected boolean isShown;
    private AdWrapper wrapper;

    protected RewardAdBase(AdConfig config, Activity activity, AdCallback<RewardAdData> adCallback) {
        this.adCallback = adCallback;
        this.activityRef = new WeakReference<>(activity);
        this.tkBean = ReportBuilder.create(config);
        // KeyGenerator joins the ad key, the hex hash of the code id and 0. For example, ad key
        // "k" with code id "a" (hash 97, hex 61) gives "k_61_0"; a null code id hashes as the text
        // "null".
        this.key = KeyGenerator.generate(config.getAdKey(), config.getPlatformConfig().getCodeId(), 0);
        // Every report sent from this request carries that key.
        tkBean.setAdKey(key);
    }

    /**
     * Whether the network made its own native adapter for this ad.
     */
    protected abstract boolean buildDefNativeAdapter();

    public abstract boolean isReadyImpl();

    protected ReportBuilder getTkBean() {
        return tkBean;
    }

    protected void bindWrapper(AdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    protected void notifyError(final int code, final String msg) {
        AppContext2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adCallback.onFail(code, msg);
            }
        });
    }

    protected void notifyLoaded() {
        AppContext2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // wrapper and isCached are read when the runnable runs. So bindWrapper must come
                // first or the data holds null, and a notifyCached made before this runs makes
                // both answers say cached.
                adCallback.onSuccess(new AdResponse.Result<>(new RewardAdData(wrapper, isCached)));
            }
        });
    }

    protected void notifyCached() {
        // Set before notifyLoaded so this second onSuccess carries isCached true.
        isCached = true;
        notifyLoaded();
    }

    protected void notifyShow() {
        isShown = true;
        // Report numbers 1, 2 and 3 match AdEventHandler's EVENT_SHOW, EVENT_CLICK and
        // EVENT_CLOSE.
        new ReportEvent(tkBean, 1, 0, 0).send();
        post(0);
    }

    protected void notifyExpose() {
        // A show report told apart from notifyShow's by 1 in place of 0, with no listener call and
        // no change to isShown.
        new ReportEvent(tkBean, 1, 1, 0).send();
    }

    protected void notifyClick() {
        new ReportEvent(tkBean, 2, 0, 0).send();
        post(1);
    }

    protected void notifyClose() {
        new ReportEvent(tkBean, 3, 0, 0).send();
        post(2);
    }

    protected void notifyComplete() {
        // Complete and reward reach only the listener; nothing is reported for them.
        post(3);
    }

    protected void notifyReward() {
        post(4);
    }

    private void post(final int event) {
        AppContext2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Read at run time into a local, so a listener set after the notify call still
                // hears the event, and one cleared before the runnable runs is not called.
                TorchAdRewardListener listener = rewardListener;
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case 0:
                        listener.onAdShow();
                        break;
                    case 1:
                        listener.onAdClick();
                        break;
                    case 2:
                        listener.onAdClose();
                        break;
                    case 3:
                        listener.onVideoComplete();
                        break;
                    default:
                        listener.onReward();
                        break;
                }
            }
        });
    }
}
