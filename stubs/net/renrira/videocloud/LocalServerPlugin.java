/* Stand-in for the video cloud local server plugin (net.renrira.videocloud.LocalServerPlugin); the plugin is a native library, not served. */
package net.renrira.videocloud;

/** The local server's native plugin. */
public class LocalServerPlugin {

    private static final LocalServerPlugin INSTANCE = new LocalServerPlugin();

    public static LocalServerPlugin getInstance() {
        return INSTANCE;
    }

    /** Valid when its native library loads; it can't load here. */
    public boolean isPluginValid() {
        try {
            System.loadLibrary("localserver");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
