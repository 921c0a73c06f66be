/*
 * Holds one ad entry's platform, inside and outside ids as public strings; toString prints all
 * three inside quotes, so a null field shows as 'null'.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class AdsInfoModel extends BaseModel{

    public String ad_platform_id;
    public String ad_inside_id;
    public String ad_outside_id;

    @Override
    public String toString() {
        return "AdsInfoModel{" +
                "ad_platform_id='" + ad_platform_id + '\'' +
                ", ad_inside_id='" + ad_inside_id + '\'' +
                ", ad_outside_id='" + ad_outside_id + '\'' +
                '}';
    }
}
