/*
 * Subclass of the library's native ad root view, placed in the a_com package, that only forwards
 * each of the three standard Android view constructors to its superclass and adds no behaviour.
 */
package a_com.ak.torch.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 原生广告根view
 */
public class TorchNativeRootView extends com.ak.torch.core.view.TorchNativeRootView {

    public TorchNativeRootView(Context context) {
        super(context);
    }

    public TorchNativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TorchNativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
