package com.media.editor.fragment;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.material.fragment.FragmentFontArtStyleMain;
import com.media.editor.material.fragment.FragmentFontBackground;
import com.media.editor.material.fragment.FragmentFontColor;
import com.media.editor.material.fragment.FragmentFontOutline;
import com.media.editor.material.fragment.FragmentFontProjection;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A new word art's option pages on the small window: each has the room its edit page asks for.
 */
@Config(qualifiers = "w320dp-h470dp")
public class WordArtPagesJobsTest extends WordArtFlow {

    /**
     * An option page has the room its edit page asks for: its container at least the set 192 px,
     * shown whole, and so each colour row and bar in it.
     */
    static void roomy(Fragment page) {
        View box = page.getView().findViewById(R.id.rlContainer);
        assertTrue(page + " " + box.getHeight(), box.getHeight() >= 192);
        whole(box);
    }

    /** The view on screen whole (not cut), and each shown group and bar in it (a list's or pager's cells scroll). */
    private static void whole(View view) {
        Rect seen = new Rect();
        assertTrue(view + " " + view.getHeight() + " " + seen, view.isShown() && view.getGlobalVisibleRect(seen)
                && seen.height() == view.getHeight());
        boolean scrolls = view instanceof RecyclerView || view instanceof androidx.viewpager.widget.ViewPager
                || view instanceof android.widget.AdapterView;
        for (int i = 0; !scrolls && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.isShown() && child.getHeight() > 0 && (child instanceof ViewGroup || child instanceof android.widget.SeekBar)) {
                whole(child);
            }
        }
    }

    /**
     * On the small window each option page of a new word art gets its room: its colour row and its
     * bars (Thickness, Transparency) are on screen whole.
     */
    @Test
    public void optionPagesHaveTheirRoomOnTheSmallWindow() throws Exception {
        openOption(R.string.outline);
        RecyclerView options = PanelJobsTest.panel(edit, FragmentSubtitleViewEdit.class).getView()
                .findViewById(R.id.llEditBar).findViewById(R.id.rvMainBar);
        int[] names = {R.string.outline, R.string.shadow, R.string.style, R.string.color, R.string.background};
        Class<?>[] pages = {FragmentFontOutline.class, FragmentFontProjection.class, FragmentFontArtStyleMain.class,
                FragmentFontColor.class, FragmentFontBackground.class};
        for (int i = 0; i < names.length; i++) {
            PanelViewJobsTest.tapItem(options, main.getString(names[i]));
            EditFlowTest.idle();
            @SuppressWarnings("unchecked")
            Fragment page = PanelViewJobsTest.find(edit, (Class<? extends Fragment>) pages[i]);
            roomy(page);
        }
    }
}
