/*
 * Loads native ads for one ad space. The set and put methods store request parameters in one
 * RequestParams object that is reused across loads. Each loadAds builds an AdConfig from it and
 * starts a new NativeLoadCallback, which reports to this loader's listener. MultiNativeAdLoader
 * creates one loader per space and configures it through the put methods, which return this
 * concrete type for chaining.
 */
package com.ak.torch.core.loader.nati;

import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.bean.RequestParams;
import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.shell.base.TorchAdSpace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class NativeAdLoader implements TorchNativeAdLoader {
    /**
     * Count sent with each request; a change made through setAdCount applies from the next
     * loadAds.
     */
    private int adCount = 4;
    private TorchAdSpace adSpace;
    private int testAdNum;
    private String testAdSize;
    private int testAdType;

    TorchAdLoaderListener<List<TorchNativeAd>> listener;
    private AdRequest request;
    /**
     * Shared by every load of this loader, so a parameter stays in effect until it is replaced;
     * destroy clears it and sets it to null.
     */
    private RequestParams requestParams = new RequestParams();

    public NativeAdLoader(TorchAdSpace adSpace, TorchAdLoaderListener<List<TorchNativeAd>> listener) {
        this.adSpace = adSpace;
        this.listener = listener;
    }

    @Override
    public final TorchNativeAdLoader setExtras(HashMap extras) {
        return putExtras(extras);
    }

    @Override
    public final TorchNativeAdLoader setKeyWords(HashSet keyWords) {
        return putKeyWords(keyWords);
    }

    @Override
    public final TorchNativeAdLoader setRecomApp(String adPkg, String version) {
        return putRecomApp(adPkg, version);
    }

    @Override
    public final TorchNativeAdLoader setRecomTagIds(HashSet tagIds) {
        return putRecomTagIds(tagIds);
    }

    @Override
    public final TorchNativeAdLoader updateSpace(TorchAdSpace[] adSpace) {
        return null;
    }

    public final NativeAdLoader putRecomApp(String key, String ver) {
        requestParams.setRecomAppPackage(key);
        requestParams.setRecomAppVersion(ver);
        return this;
    }

    public final NativeAdLoader putExtras(HashMap<String, String> exts) {
        requestParams.setExtras(exts);
        return this;
    }

    public final NativeAdLoader putKeyWords(HashSet<String> keyWords) {
        requestParams.setKeyWords(keyWords);
        return this;
    }

    public final void setAdCount(int count) {
        adCount = count;
    }

    public final NativeAdLoader putRecomTagIds(HashSet<String> ids) {
        requestParams.setRecomTagIds(ids);
        return this;
    }

    @Override
    public final void destroy() {
        adSpace = null;
        // With the listener null, NativeLoadCallback drops a result still in flight, because it
        // checks the listener before notifying.
        listener = null;
        requestParams.clear();
        requestParams = null;
        request = null;
    }

    @Override
    public final void loadAds() {
        // A plain load uses type -1.
        loadAds(-1);
    }

    @Override
    public final void loadAds(int type) {
        // The type reaches the request inside RequestParams rather than through AdConfig.
        requestParams.setLoadType(type);
        AdConfig config = new AdConfig(3).setRequestParams(requestParams).setAdSpace(adSpace).setAdCount(adCount);
        // Each call replaces request with a new callback holding the current test settings; the
        // previous callback is not cancelled here.
        request = new NativeLoadCallback(this, config).setTestAdNum(testAdNum).setTestAdType(testAdType).setTestAdSize(testAdSize);
        request.load();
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
