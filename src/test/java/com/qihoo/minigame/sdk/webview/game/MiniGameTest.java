/*
 * Tests the mini-game activity and the common web activity under Robolectric, calling the "qh"
 * JavaScript interface object directly as a page would. openGame builds a game model, lets
 * GameWebViewActivity.startGame fire an intent, and builds the activity from that intent. send
 * passes a JSON event to eventFromWeb, drains the main looper and reads the reply as the last URL
 * the web view loaded. The tests cover loading the local page, storing and reading a value,
 * storage kept per game, refusal of a missing key or a value over a megabyte, no start for an
 * empty address, exit from the page, opening a further game and the common web container.
 */
package com.qihoo.minigame.sdk.webview.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.qihoo.minigame.sdk.bean.H5GameInfoModel;
import com.qihoo.minigame.sdk.webview.common.FromWebJSHandlerSystem;
import com.qihoo.minigame.sdk.webview.common.H5CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The mini-game and web container activities with their "qh" bridge. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameTest {
    static final String PAGE = "file:///android_asset/minigame/index.html";

    final Application app = RuntimeEnvironment.getApplication();

    /** Starts a game the way the SDK does and returns the activity the started intent opens. */
    H5MiniGameWebViewActivity openGame(String key, String url) {
        H5GameInfoModel game = new H5GameInfoModel();
        game.game_key = key;
        game.game_name = "Local " + key;
        game.h5_game_url = url;
        GameWebViewActivity.startGame(app, H5MiniGameWebViewActivity.class, game);
        // getNextStartedActivity takes the next intent off the shadow application's queue; it is
        // null when startGame started nothing, as for the empty address.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        // setup runs the activity through create, start and resume, so its web view has loaded the
        // page before the test reads it.
        return Robolectric.buildActivity(H5MiniGameWebViewActivity.class, started).setup().get();
    }

    static FromWebJSHandlerSystem qh(ShadowWebView web) {
        return (FromWebJSHandlerSystem) web.getJavascriptInterface("qh");
    }

    /** Sends an event over the bridge and returns the page's reply (the last javascript: URL). */
    static String send(ShadowWebView web, String event) {
        qh(web).eventFromWeb(event);
        // The reply is posted to the main looper, so it must be idled before the last URL shows
        // it; with no reply, the last URL is still whatever was loaded before.
        shadowOf(Looper.getMainLooper()).idle();
        return web.getLastLoadedUrl();
    }

    @Test
    public void gameOpensTheLocalPageAndKeepsAValueOverTheBridge() {
        H5MiniGameWebViewActivity game = openGame("local", PAGE);
        ShadowWebView web = shadowOf(game.getWebView());
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("local", qh(web).getGameKey());

        send(web, "{\"evtType\":\"setStorage\",\"data\":{\"key\":\"score\",\"dataToSave\":\"7\"}}");
        String reply = send(web, "{\"evtType\":\"getStorage\",\"data\":{\"key\":\"score\"}}");
        // A successful reply is a javascript: call to qh.eventFromClient whose JSON holds errCode
        // "0" and the stored value.
        assertTrue(reply, reply.startsWith("javascript:qh.eventFromClient(")
                && reply.contains("\"errCode\":\"0\"") && reply.contains("\"7\""));
    }

    @Test
    public void storageIsPerGameAndRefusesAMissingKeyOrOverOneMegabyte() {
        ShadowWebView first = shadowOf(openGame("first", PAGE).getWebView());
        send(first, "{\"evtType\":\"setStorage\",\"data\":{\"key\":\"level\",\"dataToSave\":\"9\"}}");
        ShadowWebView second = shadowOf(openGame("second", PAGE).getWebView());
        // The second game asks for "level" and names "first" in the event's data, yet gets no "9":
        // an errCode of "0" without the value shows a game reads only its own store.
        String other = send(second, "{\"evtType\":\"getStorage\",\"data\":{\"key\":\"level\",\"gameKey\":\"first\"}}");
        assertTrue(other, other.contains("\"errCode\":\"0\"") && !other.contains("\"9\""));

        String noKey = send(second, "{\"evtType\":\"setStorage\",\"data\":{\"dataToSave\":\"1\"}}");
        assertTrue(noKey, noKey.contains("key is null") && noKey.contains("\"errCode\":\"-1\""));

        // 1024 * 1024 + 1 = 1,048,577 ASCII characters, one over a megabyte.
        char[] big = new char[1024 * 1024 + 1];
        java.util.Arrays.fill(big, 'a');
        String tooBig = send(second, "{\"evtType\":\"setStorage\",\"data\":{\"key\":\"big\",\"dataToSave\":\""
                + new String(big) + "\"}}");
        assertTrue(tooBig.contains("\"errCode\":\"-1\""));
    }

    @Test
    public void aGameWithoutAnAddressIsNotStartedAndExitFromThePageClosesIt() {
        assertNull(openGame("none", ""));

        H5MiniGameWebViewActivity game = openGame("local", PAGE);
        // Exit from the page finishes the activity, seen through isFinishing.
        qh(shadowOf(game.getWebView())).exitMiniGame();
        assertTrue(game.isFinishing());
    }

    @Test
    public void aPageOpensAnotherGameAndTheWebContainerLoadsItsAddress() {
        H5MiniGameWebViewActivity game = openGame("local", PAGE);
        qh(shadowOf(game.getWebView())).openMiniGame(
                "{\"gameKey\":\"next\",\"gameName\":\"Next\",\"gameUrl\":\"" + PAGE + "?next\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(H5MiniGameWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The game key of the game to open travels in the "ext_game_key" extra of the started
        // intent.
        assertEquals("next", next.getStringExtra("ext_game_key"));

        H5CommonWebViewActivity.startWebActivity(app, H5CommonWebViewActivity.class, PAGE, "Page");
        Intent web = shadowOf(app).getNextStartedActivity();
        // Built from the started intent, the common container should load the given address and
        // expose the same "qh" bridge type.
        H5CommonWebViewActivity page = Robolectric.buildActivity(H5CommonWebViewActivity.class, web).setup().get();
        assertEquals(PAGE, shadowOf(page.getWebView()).getLastLoadedUrl());
        assertTrue(shadowOf(page.getWebView()).getJavascriptInterface("qh") instanceof FromWebJSHandlerSystem);
    }
}
