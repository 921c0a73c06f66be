/*
 * Native loader: the setters for extras, keywords, recommended app and tag ids, and updateSpace
 * return a TorchNativeAdLoader so they chain before a load. loadAds(int) adds a paging type to
 * IAdLoader's loadAds, and the test setters tune test ads.
 */
package com.ak.torch.core.loader.nati;

import com.ak.torch.core.loader.IAdLoader;
import com.ak.torch.shell.base.TorchAdSpace;

import java.util.HashMap;
import java.util.HashSet;

public interface TorchNativeAdLoader extends IAdLoader {
    TorchNativeAdLoader setExtras(HashMap extras);

    TorchNativeAdLoader setKeyWords(HashSet keyWords);

    TorchNativeAdLoader setRecomApp(String adPkg, String version);

    TorchNativeAdLoader setRecomTagIds(HashSet tagIds);

    TorchNativeAdLoader updateSpace(TorchAdSpace[] adSpace);

    /**
     * @param type paging: 0 refresh, 1 previous page, 2 next page, -1 none
     */
    void loadAds(int type);

    void setTestAdNum(int number);

    void setTestAdSize(String size);

    void setTestAdType(int type);
}
