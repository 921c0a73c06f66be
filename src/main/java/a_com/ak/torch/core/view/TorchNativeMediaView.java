/*
 * Subclass of the library's native media view, placed in the a_com package, that only forwards
 * each of the three standard Android view constructors to its superclass and adds no behaviour.
 */
package a_com.ak.torch.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 原生视频view
 */
public class TorchNativeMediaView extends com.ak.torch.core.view.TorchNativeMediaView {
    public TorchNativeMediaView(Context context) {
        super(context);
    }

    public TorchNativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TorchNativeMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
