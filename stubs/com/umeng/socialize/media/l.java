// Stand-in for the Umeng share SDK (com.umeng.socialize, an outside share SDK), minified name kept:
// the older link media, a link with title, description and thumbnail like UMWeb.
package com.umeng.socialize.media;

public class l extends UMWeb {

    public l(String url) {
        super(url);
    }

    /** Sets the thumbnail. */
    public void a(UMImage thumb) {
        setThumb(thumb);
    }

    /** Sets the title. */
    public void b(String title) {
        setTitle(title);
    }

    /** Sets the description. */
    public void a(String description) {
        setDescription(description);
    }
}
