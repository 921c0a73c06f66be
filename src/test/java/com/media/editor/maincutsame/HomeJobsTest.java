package com.media.editor.maincutsame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.recommend.VerticalVpCommentFragment;
import com.media.editor.maincutsame.search.TemplateSearchFragment;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The home's jobs: the templates tab (bottom tab 0) and its search, jumps to it, push opens, the
 * red packet and the update check, from MainActivity against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static MainActivity main(Intent intent) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        idle();
        return main;
    }

    private static Fragment_MainCutSame templateTab(MainActivity main) {
        Fragment current = main.getHomePageFragment().getPagerAdapter().getCurrentFragment();
        assertTrue(current instanceof Fragment_MainCutSame);
        return (Fragment_MainCutSame) current;
    }

    /** The template page's category pager. */
    private static ViewPager categories(Fragment_MainCutSame tab) {
        ViewPager inner = tab.getView().findViewById(R.id.viewPager);
        Fragment template = ((TabPagerAdapter) inner.getAdapter()).getItem(0);
        return template.getView().findViewById(R.id.viewPager);
    }

    /** Tab 0 shows templates, materials and courses; the templates list the stand-in's categories. */
    @Test
    public void templateTabShowsInnerTabsAndTemplates() {
        MainActivity main = main(null);
        JobSupport.tap(main.findViewById(R.id.cutsame_layout));
        idle();
        Fragment_MainCutSame tab = templateTab(main);
        ViewPager inner = tab.getView().findViewById(R.id.viewPager);
        assertEquals(3, inner.getAdapter().getCount());
        assertEquals(main.getString(R.string.main_new_material), inner.getAdapter().getPageTitle(1));
        ViewPager categories = categories(tab);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Popular", categories.getAdapter().getPageTitle(0));
        RecyclerView grid = findGrid(categories);
        assertNotNull(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    private static RecyclerView findGrid(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView && child.isShown()) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findGrid((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The creation home's top banner, as served (click type 9 with a category id), jumps to tab 0
     * on its templates, at that category.
     */
    @Test
    public void bannerJumpLandsOnTemplateCategory() {
        MainActivity main = main(null);
        ViewPager banners = main.getHomePageFragment().getEditFragment().getView().findViewById(R.id.view_pager);
        // the banner on screen
        View shown = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                shown = banners.getChildAt(i);
            }
        }
        JobSupport.tap(shown.findViewById(R.id.item_iv));
        idle();
        assertEquals(0, main.getHomePageFragment().getCurrentPage());
        Fragment_MainCutSame tab = templateTab(main);
        ViewPager inner = tab.getView().findViewById(R.id.viewPager);
        assertEquals(0, inner.getCurrentItem());
        assertEquals(1, categories(tab).getCurrentItem());
    }

    /** The search box opens the search page with the hot words; a hot word lists its templates. */
    @Test
    public void searchBoxOpensSearchWithHotWords() throws Exception {
        MainActivity main = main(null);
        JobSupport.tap(main.findViewById(R.id.cutsame_layout));
        idle();
        ViewPager inner = templateTab(main).getView().findViewById(R.id.viewPager);
        JobSupport.tap(((TabPagerAdapter) inner.getAdapter()).getItem(0).getView().findViewById(R.id.search_text));
        idle();
        Fragment top = FragmentNavigator.getTopFragment();
        assertTrue(top instanceof TemplateSearchFragment);
        ViewGroup hotWords = top.getView().findViewById(R.id.hotword_flow);
        // the hot words and the results come from the server stand-in on its own threads
        JobSupport.await(() -> hotWords.getChildCount() > 0);
        assertEquals(3, hotWords.getChildCount());
        // a hot word searches: its templates are listed and the word joins the history
        JobSupport.tap(hotWords.getChildAt(0));
        idle();
        RecyclerView results = findGrid((ViewGroup) top.getView().findViewById(R.id.search_layout));
        // until the answer comes the list holds just its loading footer
        JobSupport.await(() -> results.getAdapter().getItemCount() > 1);
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) top.getView().findViewById(R.id.history_flow)).getChildCount());
    }

    /** A push with a video id opens that video in the vertical feed. */
    @Test
    public void pushWithVideoIdOpensVideo() {
        main(new Intent().putExtra("videoId", "5"));
        Fragment top = FragmentNavigator.getTopFragment();
        assertTrue(top instanceof VerticalVpCommentFragment);
    }

    /** The permission gate's camera (jump 117) opens the picker over the template tab, and it stays open. */
    @Test
    public void gateCameraOpensThePickerOverTheTemplateTab() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main(new Intent().putExtra("AuthorityActivityType", MainActivity.JUMP_OPEN_PICKER));
        assertEquals(0, main.getHomePageFragment().getCurrentPage());
        assertTrue(String.valueOf(FragmentNavigator.getTopFragment()),
                FragmentNavigator.getTopFragment() instanceof com.media.editor.fragment.Fragment_SelectItems);
    }

    /** The VIP clause (the creation tab's help for a VIP user) closes on back, and the app stays. */
    @Test
    public void backClosesTheVipClause() throws Exception {
        MainActivity main = com.media.editor.JobSupport.main().get();
        com.media.editor.homepage.FragmentVipClause.showClause(main);
        idle();
        Fragment clause = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.media.editor.homepage.FragmentVipClause).findFirst().get();
        assertTrue(clause.isVisible());
        main.onBackPressed();
        idle();
        assertFalse("the clause closes", clause.isVisible());
        assertFalse("the app stays", main.isFinishing());
    }

    /** The start fetches the app config, whose update entry is offered in the update dialog. */
    @Test
    public void updateDialogOffered() {
        MainActivity main = main(null);
        android.app.DialogFragment update = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("update");
        assertTrue(update.getDialog().isShowing());
        android.widget.TextView version = update.getView().findViewById(com.allenliu.versionchecklib.R.id.tv_msg);
        assertEquals("9.9.9", version.getText().toString());
    }

    /** The floating red packet shows while the server offers one; a tap opens its dialog. */
    @Test
    public void redPacketShownAndOpens() {
        MainActivity main = main(null);
        View packet = main.findViewById(R.id.iv_red_packet_floating);
        assertEquals(View.VISIBLE, packet.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        JobSupport.tap(packet);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
    }
}
