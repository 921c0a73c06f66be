// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served), minified name kept:
// RefreshLayout, the interface of SmartRefreshLayout the app configures through.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.c.b_2;

/** A layout whose content can be pulled down to refresh and pulled up to load more. */
public interface h {

    /** Sets the header shown while pulling down. */
    h b(e header);

    /** The footer, or null when the layout has none. */
    d getRefreshFooter();

    h b(com.scwang.smartrefresh.layout.c.d listener);

    h b(b_2 listener);

    /** Enables or disables pulling up to load more. */
    h ky(boolean enabled);

    /** Enables or disables pulling down to refresh. */
    h kz(boolean enabled);

    /** Whether the content moves down with the header. */
    h kx(boolean enabled);

    /** Whether the content moves up with the footer. */
    h kw(boolean enabled);

    /** Whether loading more starts as soon as the content is pulled up at its end, without a release. */
    h kp(boolean enabled);

    /** Whether loading more may start when the content does not fill the layout. */
    h ko(boolean enabled);

    /** Ends refreshing. */
    h bcV();

    /** Ends loading more after the given delay (ms). */
    h uh(int delayed);

    /** Ends loading more at once. */
    h bdf();
}
