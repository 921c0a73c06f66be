/*
 * Loads express ads for a single ad space. loadAds checks that the core is initialized and that
 * the space is ready, then builds an AdConfig and starts an ExpressLoadCallback request. Failures
 * of those two checks are reported through separate tasks instead of a request. Request results
 * come back through ExpressLoadCallback, which reads this loader's listener. The test settings are
 * copied into the request when it starts, so they must be set before loadAds to take effect.
 */
package com.ak.torch.core.loader.express;

import android.app.Activity;

import com.ak.async.task.Task;
import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.shell.base.TorchAdSpace;

import java.util.List;

public final class ExpressAdLoader implements TorchExpressAdLoader {
    private Activity activity;
    private ExpressAdSize adSize;
    private TorchAdSpace adSpace;
    TorchAdLoaderListener<List<TorchExpressAd>> listener;
    /**
     * Computed once in the constructor from the single space passed in; loadAds reads it, and
     * nothing here recomputes it.
     */
    private boolean spacesReady = false;
    private int testAdNum;
    private String testAdSize;
    private int testAdType;

    public ExpressAdLoader(Activity activity, TorchAdSpace adSpace, ExpressAdSize adSize, TorchAdLoaderListener<List<TorchExpressAd>> listener) {
        this.activity = activity;
        this.adSpace = adSpace;
        this.listener = listener;
        this.adSize = adSize;
        checkSpaces(adSpace);
    }

    // 只检查第一个广告位
    private void checkSpaces(TorchAdSpace... adSpaces) {
        // The constructor always passes exactly one space, so the array has length one and the
        // loop runs once.
        for (int index = 0; index <= 0; index++) {
            TorchAdSpace adSpace = adSpaces[index];
            if (adSpace == null || !adSpace.isReady()) {
                spacesReady = false;
                return;
            }
        }
        spacesReady = true;
    }

    /**
     * Holds nothing to release; the listener stays set, so result tasks already queued still reach
     * it.
     */
    @Override
    public final void destroy() {
    }

    @Override
    public final void loadAds() {
        if (!Core.getInstance().isInitialized()) {
            Log2.print("初始化失败，AppKey为空");
            // The init failure goes through AppContext2.post, while the invalid-space failure
            // below goes through Task.execute.
            AppContext2.post(new ExpressInitFailTask(this));
        } else if (!spacesReady) {
            Log2.print("请求失败，TorchAdSpace不合法");
            Task.execute(new ExpressInvalidSpaceTask(this));
        } else {
            // A fresh AdConfig and callback are built on each call, so repeated loadAds calls
            // start independent requests.
            AdConfig adConfig = new AdConfig(3);
            adConfig.setAdSpace(adSpace);
            adConfig.setAdCount(14);
            adConfig.setExpressAdSize(adSize);
            new ExpressLoadCallback(this, adConfig, activity).setTestAdNum(testAdNum).setTestAdType(testAdType).setTestAdSize(testAdSize).load();
        }
    }

    @Override
    public final void setTestAdNum(int number) {
        this.testAdNum = number;
    }

    @Override
    public final void setTestAdSize(String size) {
        this.testAdSize = size;
    }

    @Override
    public final void setTestAdType(int type) {
        this.testAdType = type;
    }
}
