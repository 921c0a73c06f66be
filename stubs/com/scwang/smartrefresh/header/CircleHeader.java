// Stand-in for SmartRefreshLayout 1.x's CircleHeader (com.scwang.smartrefresh.header, not served):
// drawn like the stand-in MaterialHeader, a growing arc that spins while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;

public class CircleHeader extends MaterialHeader {

    public CircleHeader(Context context) {
        super(context);
    }
}
