package com.ak.torch.core.view;

import android.content.Context;
import android.view.View;

/**
 * An empty view put in the root view for GDT to take the root's own clicks.
 */
public class GdtStubView extends View {
    public GdtStubView(Context context) {
        super(context);
    }
}
