package com.media.editor.selectResoure.stock.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.JobSupport;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.album.SelectionHolder;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The picker's stock tab: its search opens with the server's hot words, a hot word searches the
 * stock library, and a tapped result is downloaded to the device and then picked.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerStockTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void stockSearchDownloadsThePickedClip() throws Exception {
        // the device is on Wi-Fi, which the stock downloads ask for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JobSupport.bindFileDownloader();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the editor's "add media" picker: videos and pictures, several at a time
        Fragment_Select picker = Fragment_Select.newInstance(true, 1, 1, 8, false);
        FragmentNavigator.showFragment(picker, 0, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        findText(picker.getView(), "素材库").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.getView().findViewById(R.id.stock_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = main.getCurrentFragment();
        assertTrue(top instanceof StockSearchFragment);
        StockSearchFragment search = (StockSearchFragment) top;

        await(() -> search.tagLayout.getChildCount() == 2);
        search.tagLayout.getChildAt(0).performClick();
        assertEquals("city", search.searchEditText.getText().toString());
        Fragment_SelectSearchList_Stock results = (Fragment_SelectSearchList_Stock) search.getChildFragmentManager().getFragments().get(0);
        await(() -> results.getItemList() != null && results.getItemList().size() == 2);

        RecyclerView list = results.getView().findViewById(R.id.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        MediaBean clip = results.getItemList().get(0).getMediaBean();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> clip.state == 2);
        assertTrue(new File(clip.path).length() > 0);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<MediaBean> picked = SelectionHolder.getInstance().getSelectedList();
        assertEquals(1, picked.size());
        assertEquals(clip.path, picked.get(0).path);
    }
}
