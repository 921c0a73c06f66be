/*
 * Fans one native ad request out over several ad spaces. Each loadAds(int) builds a fresh
 * NativeAdLoader per space, all sharing one GroupAdListener, and queues each one as a
 * NativeLoadTask on the shared TaskQueue. The GroupAdListener counts responses and, once every
 * space has answered, posts either one combined success or the last error for this loader's
 * listener. Settings made through the setters are copied into the new loaders at load time, so
 * they must be set before loading. Loading and response counting both lock on
 * MultiNativeAdLoader.class, which every instance shares. destroy detaches the listener, destroys
 * every loader created so far and removes their queued tasks.
 */
package com.ak.torch.core.loader.nati;

import com.ak.base.log.Log2;
import com.ak.base.app.AppContext2;
import com.ak.base.queue.QueueTask;
import com.ak.base.queue.TaskQueue;
import com.ak.torch.base.config.TorchConfig;
import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.shell.base.TorchAdSpace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiNativeAdLoader implements TorchNativeAdLoader {
    private List<TorchNativeAdLoader> nativeAdLoaders = new ArrayList<>();
    private List<QueueTask> adTasks = new ArrayList<>();
    private HashMap<String, String> extras;
    private HashSet<String> keyWords;
    private HashSet<String> recomTagIds;
    private String recomAppKey;
    private String recomAppValue;

    /**
     * These counters are never reset and persist across all loads of this instance.
     */
    private int nextSeq = 1;
    private int prevSeq = -1;
    TorchAdLoaderListener listener;

    private int adCount = 4;
    private TorchAdSpace[] adSpaces;
    private boolean spacesReady = false;
    private int testAdNum;
    private String testAdSize;
    private int testAdType;

    public MultiNativeAdLoader(TorchAdLoaderListener<List<TorchNativeAd>> listener, TorchAdSpace... adSpaces) {
        this.listener = listener;
        this.adSpaces = adSpaces;
        checkSpaces(adSpaces);
    }

    @Override
    public TorchNativeAdLoader setExtras(HashMap extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public TorchNativeAdLoader setKeyWords(HashSet keyWords) {
        this.keyWords = keyWords;
        return this;
    }

    @Override
    public TorchNativeAdLoader setRecomApp(String recomApp, String v) {
        this.recomAppKey = recomApp;
        this.recomAppValue = v;
        return this;
    }

    @Override
    public TorchNativeAdLoader setRecomTagIds(HashSet recomTagIds) {
        this.recomTagIds = recomTagIds;
        return this;
    }

    @Override
    public TorchNativeAdLoader updateSpace(TorchAdSpace[] adSpace) {
        // A null or empty array is ignored, keeping the previous spaces and readiness.
        if (adSpace != null && adSpace.length != 0) {
            this.adSpaces = adSpace;
            checkSpaces(adSpace);
        }
        return this;
    }

    private void checkSpaces(TorchAdSpace... adSpaces) {
        if (adSpaces == null) {
            spacesReady = false;
        } else {
            // An empty array passes this loop and counts as ready; loadAds(int) then creates no
            // loaders, and the GroupAdListener, which expects zero responses, never reports.
            for (int index = 0; index < adSpaces.length; index++) {
                TorchAdSpace adSpace = adSpaces[index];
                if (adSpace == null || !adSpace.isReady()) {
                    spacesReady = false;
                    return;
                }
            }
            spacesReady = true;
        }
    }

    @Override
    public void destroy() {
        // GroupAdListener reads the listener through loaderListener, which returns null after
        // this.
        listener = null;
        for (TorchNativeAdLoader nativeAdLoader : nativeAdLoaders) {
            nativeAdLoader.destroy();
        }
        nativeAdLoaders.clear();
        // Every task queued since construction is passed to TaskQueue.remove, because adTasks is
        // never emptied.
        for (QueueTask runnable : adTasks) {
            TaskQueue.getInstance().remove(runnable);
        }
    }

    @Override
    public void loadAds() {
        if (!Core.getInstance().isInitialized()) {
            Log2.print("初始化失败，AppKey为空");//如果没有初始化，禁止请求
            AppContext2.post(new NativeInitFailTask(this));
        } else if (!spacesReady) {
            Log2.print("请求失败，TorchAdSpace不合法");
            AppContext2.post(new NativeInvalidSpaceTask(this));
        } else {
            // -1 matches no case in loadAds(int), so a plain load uses sequence Integer.MIN_VALUE.
            loadAds(-1);
        }
    }

    @Override
    public void loadAds(int type) {
        // Called directly, this skips the initialization and space checks that loadAds() performs.
        synchronized (MultiNativeAdLoader.class) {
            int seq = Integer.MIN_VALUE;
            // Type 0 always gets sequence 1; the first type 2 call gets 2, then 3, and so on; the
            // first type 1 call gets -2, then -3; any other type keeps Integer.MIN_VALUE.
            switch (type) {
                case 0:
                    seq = 1;
                    break;
                case 2:
                    nextSeq++;
                    seq = nextSeq;
                    break;
                case 1:
                    prevSeq--;
                    seq = prevSeq;
                    break;
            }

            // One response is expected per space, so with three spaces the group reports after the
            // third callback.
            GroupAdListener groupAdListener = new GroupAdListener(adSpaces.length);
            List<TorchNativeAdLoader> newLoaders = new ArrayList<>();
            for (int index = 0; index < adSpaces.length; index++) {
                //注意这里是新建loader
                NativeAdLoader nativeAdLoader = new NativeAdLoader(adSpaces[index], groupAdListener);
                nativeAdLoader.putExtras(extras);
                nativeAdLoader.putKeyWords(keyWords);
                nativeAdLoader.putRecomTagIds(recomTagIds);
                nativeAdLoader.setTestAdNum(testAdNum);
                nativeAdLoader.setTestAdSize(testAdSize);
                nativeAdLoader.setTestAdType(testAdType);
                nativeAdLoader.putRecomApp(recomAppKey, recomAppValue);
                nativeAdLoader.setAdCount(adCount);
                newLoaders.add(nativeAdLoader);
            }

            // The sequence goes to each NativeLoadTask, not to the loaders, and tasks are queued
            // only after every loader is configured.
            for (TorchNativeAdLoader loader : newLoaders) {
                NativeLoadTask task = new NativeLoadTask(loader, seq);
                TaskQueue.getInstance().add(task);
                adTasks.add(task);
            }
            // Loaders and tasks accumulate across loadAds calls until destroy.
            nativeAdLoaders.addAll(newLoaders);
            Log2.print("广告请求:" + Arrays.toString(adSpaces) + "\nisTest:" + TorchConfig.testAd);
        }
    }

    @Override
    public void setTestAdNum(int number) {
        this.testAdNum = number;
    }

    @Override
    public void setTestAdSize(String size) {
        this.testAdSize = size;
    }

    @Override
    public void setTestAdType(int type) {
        this.testAdType = type;
    }

    /**
     * 这个监听器是用来收集代码广告的
     */
    final class GroupAdListener implements TorchAdLoaderListener {
        /**
         * Incremented only inside isAllResponded, which always runs under the class lock.
         */
        private volatile int responseCount = 0;
        /**
         * Collects ads from every successful space in arrival order; they are copied into
         * resultAds only when the group completes.
         */
        private List<TorchNativeAd> loadedAds = new CopyOnWriteArrayList<>();
        /**
         * Filled by deliverResults just before GroupLoadSuccessTask is posted with this listener.
         */
        List<TorchNativeAd> resultAds = new ArrayList<>();
        private final int totalCount;

        public GroupAdListener(int expectCount) {
            this.totalCount = expectCount;
        }

        /**
         * The loader's listener, read when a result is delivered; null once the loader is destroyed.
         */
        TorchAdLoaderListener loaderListener() {
            return listener;
        }

        /**
         * Each call counts one response, so it must run exactly once per callback; it returns true
         * only on the call that reaches totalCount.
         */
        private boolean isAllResponded() {
            return ++responseCount == totalCount;
        }

        @Override
        public final void onAdLoadSuccess(Object nativeAds) {
            List<TorchNativeAd> adsResponse = (List<TorchNativeAd>) nativeAds;

            synchronized (MultiNativeAdLoader.class) {
                // A success with an empty list still counts as a response; if it is the last one,
                // an empty list is delivered as a success.
                loadedAds.addAll(adsResponse);
                if (isAllResponded()) {
                    deliverResults();
                }
            }
        }

        @Override
        public final void onAdLoadFailed(int errorCode, String errorMsg) {
            synchronized (MultiNativeAdLoader.class) {
                // Failures only matter on the last response. For example, if three spaces answer
                // fail, success with 2 ads, then fail, the third call finds 2 collected ads and
                // delivers them. Only when nothing was collected is the last failure's code and
                // message posted.
                if (!isAllResponded()) {
                    return;
                }

                if (loadedAds.size() != 0) {
                    deliverResults();
                } else {
                    AppContext2.post(new GroupLoadFailTask(this, errorCode, errorMsg));
                }
            }
        }

        private void deliverResults() {
            resultAds.addAll(loadedAds);
            AppContext2.post(new GroupLoadSuccessTask(this));
        }

    }
}
