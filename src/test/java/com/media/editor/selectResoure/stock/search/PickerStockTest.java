package com.media.editor.selectResoure.stock.search;

import static com.media.editor.JobSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.host.DeviceMediaStore;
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
import java.util.List;

/**
 * The picker the splice tool opens (videos and pictures, several at a time): its stock tab's
 * search downloads and picks a stock clip; a pick it refuses shows why.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerStockTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * Taps the home's splice tile; the assertion reports the actual top fragment before the cast,
     * which would otherwise fail with a bare ClassCastException.
     */
    private static Fragment_Select splicePicker(MainActivity main) {
        JobSupport.tapTool(main, R.string.main_new_splicing);
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof Fragment_Select);
        return (Fragment_Select) picker;
    }

    @Test
    public void stockSearchDownloadsThePickedClip() throws Exception {
        // the device is on Wi-Fi, which the stock downloads ask for
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network is set before the activity starts, so the download started by
        // the first tap on a result is not held back.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JobSupport.bindFileDownloader();
        MainActivity main = JobSupport.main().get();
        Fragment_Select picker = splicePicker(main);

        JobSupport.tapText(picker.getView(), "素材库");
        JobSupport.tap(picker.getView().findViewById(R.id.stock_search));
        Fragment top = main.getCurrentFragment();
        assertTrue(top instanceof StockSearchFragment);
        StockSearchFragment search = (StockSearchFragment) top;

        await(() -> search.tagLayout.getChildCount() == 2);
        JobSupport.tap(search.tagLayout.getChildAt(0));
        assertEquals("city", search.searchEditText.getText().toString());
        // The result list is the search page's first child fragment, and its item list fills
        // asynchronously, so the size is awaited rather than read once.
        Fragment_SelectSearchList_Stock results = (Fragment_SelectSearchList_Stock) search.getChildFragmentManager().getFragments().get(0);
        await(() -> results.getItemList() != null && results.getItemList().size() == 2);

        RecyclerView list = results.getView().findViewById(R.id.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        MediaBean clip = results.getItemList().get(0).getMediaBean();
        // The first tap on an undownloaded clip only starts its download; the bean's state
        // reaching 2 is the point where the file at its path has content.
        JobSupport.tap(list.findViewHolderForAdapterPosition(0).itemView);
        await(() -> clip.state == 2);
        assertTrue(new File(clip.path).length() > 0);

        // A second tap on the same row, now downloaded, picks it: the selection holds exactly one
        // bean, with the downloaded path.
        JobSupport.tap(list.findViewHolderForAdapterPosition(0).itemView);
        List<MediaBean> picked = SelectionHolder.getInstance().getSelectedList();
        assertEquals(1, picked.size());
        assertEquals(clip.path, picked.get(0).path);
    }

    /** A second search that fills a page, as the first did, shows its own page and not both. */
    @Test
    public void fullPageSearchReplacesTheList() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tapText(splicePicker(main).getView(), "素材库");
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.stock_search));
        StockSearchFragment search = (StockSearchFragment) main.getCurrentFragment();
        Fragment_SelectSearchList_Stock results = (Fragment_SelectSearchList_Stock) search.getChildFragmentManager().getFragments().get(0);
        // The same query runs twice, each time waiting for the content state; each search fills
        // one page, so 20 items after the second shows it replaced the list, where appending would
        // give 40.
        for (int i = 0; i < 2; i++) {
            search.searchEditText.setText("meadow");
            search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await(() -> results.pageStateLayout.getCurPageState() == PageStateLayout.STATE_CONTENT);
        }
        assertEquals(20, results.getItemList().size());
    }

    @Test
    public void refusedPickShowsItsMessage() throws Exception {
        // three 4K clips on the device: the picker takes two
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (String name : new String[]{"a", "b", "c"}) {
            // Makes a 1 s black 3840x2160 H.264 clip; exit code 0 is checked so each file is
            // complete before the media provider reads the folder.
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi",
                    "-i", "color=black:size=3840x2160:rate=25:duration=1", "-c:v", "libx264", "-preset", "ultrafast",
                    "-pix_fmt", "yuv420p", new File(camera, name + ".mp4").getPath()).inheritIO().start();
            assertEquals(0, p.waitFor());
        }
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        MainActivity main = JobSupport.main().get();
        Fragment_Select picker = splicePicker(main);
        RecyclerView list = picker.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // the date row, then the three clips
        await(() -> list.getChildCount() == 4);
        for (int i = 1; i < 4; i++) {
            JobSupport.tap(list.findViewHolderForAdapterPosition(i).itemView);
        }
        // The third 4K tap is refused: the count stays at 2 and the toast carries the failMaxed4K
        // message.
        assertEquals(2, SelectionHolder.getInstance().getSelectedCount());
        assertEquals(main.getString(R.string.failMaxed4K), JobSupport.toastText());
    }
}
