/*
 * Exercises IncentiveCreditHelper's reward-ad unlock dialog, a JuheDialog, in a bare
 * FragmentActivity for the watermark and template channels. In the watermark case, a tap on the
 * video button must open a wait dialog that later closes with the network-error toast. In the
 * template case, the failed ad load must show no toast but set KEY_JUHE_TEMPLE_EEROR. A tap on the
 * credits button must start an activity for result with request code 100. The helpers settle and
 * toastText are package-static, and each test builds its own activity.
 */
package com.media.editor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.JobSupport;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.video.template.JuheDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reward-ad unlock dialog, opened as the editor's watermark and template screens open it. */
@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {

    /** Lets the ad load answer (on its own threads and the main looper) until the condition holds (10 s at most). */
    static void settle(BooleanSupplier done) throws Exception {
        // Runs up to 100 rounds of 100 ms main-looper time plus 10 ms of real sleep, so work
        // posted from other threads can land; at the limit it returns quietly and leaves the
        // judgement to the caller.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Returns null when no toast has been shown; otherwise it reads the text from txt_toast in the
     * toast's own view.
     */
    static String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString();
    }

    @Test
    public void watermarkUnlockAdWithNoAdClosesTheWaitAndTellsTheUser() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The result must be true, since no unlock dialog is showing yet.
        assertTrue(new IncentiveCreditHelper().showDialogIfNotShowing(activity, IncentiveVideoChannelTypeEnum.WATERMARK,
                "Remove the watermark", "for free", null, true));
        // The dialog just shown is the latest one, and it is cast to JuheDialog to reach its
        // buttons.
        JuheDialog unlock = (JuheDialog) ShadowDialog.getLatestDialog();
        // Pending main-looper work runs before the tap.
        JobSupport.idle();
        JobSupport.tap(unlock.findViewById(R.id.go_video));
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The latest dialog after the tap must be a new one, not the unlock dialog.
        assertTrue("a wait dialog opens while the ad loads", waiting != unlock);
        assertFalse(unlock.isShowing());

        // Waits until the wait dialog has closed, or until settle's 10 s are up.
        settle(() -> !waiting.isShowing());
        assertFalse(waiting.isShowing());
        // The toast text must match the remove_watermark_net_error string resource.
        assertEquals(activity.getString(R.string.remove_watermark_net_error), toastText());
    }

    @Test
    public void templateAdLoadedAheadFailsQuietlyAndIsNoted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new IncentiveCreditHelper().showDialogIfNotShowing(activity, IncentiveVideoChannelTypeEnum.TEMPLATE,
                "Unlock the template", "for free", null, true);
        // Boolean.TRUE.equals treats a missing or non-Boolean preference as not yet set.
        settle(() -> Boolean.TRUE.equals(PreferenceUtil.getPreference(MediaApplication.getContext(), "KEY_JUHE_TEMPLE_EEROR", false)));
        // No toast means the template failure was silent.
        assertNull(toastText());
        assertEquals(true, PreferenceUtil.getPreference(MediaApplication.getContext(), "KEY_JUHE_TEMPLE_EEROR", false));
    }

    @Test
    public void creditsWayWithoutSignInOpensTheLoginPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new IncentiveCreditHelper().showDialogIfNotShowing(activity, IncentiveVideoChannelTypeEnum.WATERMARK,
                "Remove the watermark", "for free", null, true);
        // LoginManager opens the page only to a tap 1.5 s past the last one taken (AuxHelper, shared by
        // the tests in this JVM), on a clock that counts from boot: let a minute pass first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.go_jifen));
        // The login page must be started for result with request code 100.
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
