package com.media.editor.publish;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.media.editor.R;

/** The icon of one publish platform on the share page, chosen by the platform's key. */
public class PublishPlatformIconView extends AppCompatImageView {
    private FragmentActivity activity;

    public PublishPlatformIconView(Context context) {
        super(context);
    }

    public PublishPlatformIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the page's activity; returns this view for setPlatform. */
    public PublishPlatformIconView init(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    /** Shows the icon of the platform key ("ugc", "toutiao", ...); an unknown key shows none. */
    public void setPlatform(String platform) {
        int resId = 0;
        if ("ugc".equals(platform)) {
            resId = R.drawable.p_kuaishipin;
        } else if ("toutiao".equals(platform)) {
            resId = R.drawable.p_toutiao;
        } else if ("youku".equals(platform)) {
            resId = R.drawable.p_youku;
        } else if ("iqiyi".equals(platform)) {
            resId = R.drawable.p_aiqiyi;
        } else if ("penguin".equals(platform)) {
            resId = R.drawable.p_qiemeiti;
        } else if ("baijiahao".equals(platform)) {
            resId = R.drawable.p_baijiahao;
        } else if ("uc".equals(platform)) {
            resId = R.drawable.p_uc;
        }
        if (resId != 0) {
            setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity != null ? activity : getContext(), resId));
        } else {
            setImageDrawable(null);
        }
        setContentDescription(platform);
    }
}
