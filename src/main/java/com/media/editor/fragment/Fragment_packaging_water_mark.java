/*
 * Keeps the video editor's watermark in step with a settings panel. Static helpers turn the chosen
 * corner into a code, pick a watermark asset and may draw the nickname into a bitmap that is
 * cached as a PNG. They pass the result to the dynamic watermark editor from editor_context, then
 * ask the player to seek so the change shows. The fragment wires its checkboxes and radio groups
 * to listener objects, decides whether the picture-watermark panel starts collapsed from cloud
 * config and credit state, and reacts to reward and hide-ad events. Static fields such as
 * picPosType, color, seekPosition and watermarkType carry the choices between the instance UI and
 * the static helpers, and attachHost must run before the view is created.
 */
package com.media.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.lib.event.bus.reward.RewardEvent;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.IncentiveCreditHelper;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.ClickLockHelper;
import com.media.editor.helper.WatermarkConfigHelper;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.uiInterface.DynamicWatermarkEditor2;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.FileUtil;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.vip.VipManager;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;
import com.solradex.wukongtv.account.UserManager;

import common.logger.Logger2;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.MD5;

public class Fragment_packaging_water_mark extends Fragment implements ConfigsCallback {
    private static final String TAG = Fragment_packaging_water_mark.class.getSimpleName();
	/**
	 * Set by attachHost; the static helpers ignore it and use MediaApplication.getContext()
	 * instead.
	 */
	Context mContext;	
	public static boolean watermarkEnabled;
    View picturePanel = null;
    View textPanel = null;
    View mView;
    private boolean isReadOnly = false;
    private Fragment_Packaging fragmentPackaging = null;
	/**
	 * Asset used in place of watermarkFileName when a nickname is drawn; copyWatermarkAssets
	 * copies it only outside the overseas branch.
	 */
	public static final String nickWatermarkFile = "watermark_nick.webm";
	boolean pictureMarkEnabled = true;

	/**
	 * Call before the fragment is shown: readonly makes onHiddenChanged return at once and makes
	 * onViewCreated skip the credit-sign setup of the picture checkbox.
	 */
	public void attachHost(Context context, Fragment_Packaging fh, boolean readonly) {
		this.mContext = context;
        fragmentPackaging = fh;
        isReadOnly = readonly;
	}

	static boolean watermarkReady;
	/**
	 * Playback position in milliseconds handed to needSeek by refreshPlayerWatermark and
	 * onWatermarkRemoved; showWatermark resets it to 0 before refreshing.
	 */
	static long seekPosition;
    /**
     * When true, onWatermarkRemoved also seeks the player and clears the watermark in
     * VideoSettingController; when false it only updates the panel UI.
     */
    boolean shouldRefreshOnRemove = true;

	CheckBox pictureCheckBox;
	CheckBox textCheckBox;
	
	boolean isRemoveWaterMarkSuc = false;
	ImageView posterImage;

	boolean isLoginRemoveWatermark = false;
	private static final boolean isCreditEnabled = true;
	private boolean isClickWatermark = false;
    private boolean isWatermarkVideoCloudOpen;
    private boolean isWatermarkCreditSignUse = true;

	/**
	 * Text colour for the nickname bitmap; pushWatermark also mixes it into the cache id, so a new
	 * colour gives a new PNG file name instead of reusing the old one.
	 */
	static int color = Color.WHITE;
	ImageView thumbImage;
    private ImageView vip_tag;
	private ProgressBar progressBar;

	IncentiveCreditHelper incentiveCreditShowHelper;

	static String watermarkPath;
    /**
     * Holds a radio-button id, not a corner index; it is static so the choice survives fragment
     * re-creation, and applyPicPosition maps it to 0..3 (default pic_mark_rb maps to 3).
     */
    private static int picPosType = R.id.pic_mark_rb;
    private static int txtPosType = R.id.txt_mark_rb;
	/**
	 * Sent as the type string to the editor and appended to the cached PNG name, so different
	 * types never share a file.
	 */
	static int watermarkType = 1;
    public static String watermarkFileName = "watermark.webm";
	static Bitmap watermarkBitmap;
	private static final String watermarkDir = MaterialPaths.getMaterialDir("dynamicWaterMark");
    private static final float defaultScale = 0.05f;
    /**
     * Preference key that stores the corner as 1..4 (lt, rt, lb, rb); savePicPosition writes it
     * and getSavedPicPosId reads it with a default of 4.
     */
    private String waterPosPrefKey = "waterPosKey";

    static {
        // Runs after the field initialiser above, so overseas builds use the PNG name everywhere
        // watermarkFileName is read, including copyWatermarkAssets and both apply methods.
        if (MediaApplication.isOverseas()) {
            watermarkFileName = "watermark_oversea.png";
        }
    }

    private static final String warningDir = MaterialPaths.getMaterialDir("LostHint");

    private static final boolean useLocalCache = true;
	public static final String warningImageFile = "home_function_warning.png";
    /**
     * Only a file extension until prepareWarningImage replaces it with the full path under
     * warningDir.
     */
    public static String warningImagePath = ".png";
    /**
     * Filled only by the prepareWarningImage call that copies the file; when the file already
     * exists they keep their current values, which start at 0.
     */
    public static int warningWidth = 0;
    public static int warningHeight = 0;

    String watermarkTag = "water";
    String watermarkLabel = "water";

	/**
	 * Its exchangeSuc(false, false) is called from onEvent when a reward for the watermark channel
	 * arrives.
	 */
	CreditWaterMarkHelper.CreditInfoCallback creditInfo = new WatermarkCreditInfoCallback(this);
	boolean isCreditPending = true;

	
    public static void setSeekPosition(long ms)
    {
    	seekPosition = ms;
    }

    private static Bitmap createNickBitmap(boolean usedNick[],String... nick) {

        usedNick[0] = false;

        boolean bNickValid = false;
        String name = "";

        /////添加当用户自定义文本时，优先使用自定义文本绘制水印
        boolean bCustom = false;
        // The try only guards reading nick[0]; any exception is printed and the method falls
        // through to the login check.
        if(nick != null)
        {
            try
            {
                if(nick.length>0 && nick[0] != null && !nick[0].equals(""))
                {
                    bCustom = true;
                    name = nick[0];
                    name = "@"+name;
                    usedNick[0] = true;
                    bNickValid = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The account nickname is used only when no custom text was accepted and the user is
        // logged in; an empty nickname leaves bNickValid false.
        if (!bCustom && UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            name = UserManager.getInstance(MediaApplication.getContext()).getNickname();
            if(!TextUtils.isEmpty(name))
            {
                name = "@"+name;
                usedNick[0] = true;
                bNickValid = true;
            }
        }

        CourseLogger.info("wjw02", "test-Watermark-Fragment_packaging_water_mark-updateWaterBgUser-have->"+bNickValid);

        if(!bNickValid)
            return null;

        Paint textPaint = new Paint();
        // Masking keeps the RGB of the chosen colour and caps alpha at 0xe6; for Color.WHITE
        // (0xffffffff) the paint gets 0xe6ffffff, slightly translucent.
        textPaint.setColor(color & 0xe6ffffff);          //水印文字颜色 (the colour picked in the tab)
        textPaint.setTextSize(ViewUtil.dip2px(MediaApplication.getContext(),11));     //文字大小
        // Shadow of radius 2dp, centred, in half-transparent black, so the text stays readable on
        // light frames.
        textPaint.setShadowLayer(ViewUtil.dip2px(MediaApplication.getContext(),2), 0, 0, 0x80000000);
        textPaint.setAntiAlias(true);

        //getting width of text
        Rect bounds_nick = new Rect();
        textPaint.getTextBounds(name, 0, name.length(), bounds_nick);

        // Width comes from the text bounds plus one pixel, but height comes from the font height
        // rather than bounds, so descenders and ascenders of any glyph fit.
        final int width_nick = bounds_nick.width() + 1;
        final int height_nick = ViewUtil.getFontHeight(textPaint);
        final int height_nick_b = bounds_nick.height();

        Paint.FontMetrics fm = textPaint.getFontMetrics();

        CourseLogger.info("zz", "test-Watermark-Fragment_packaging_water_mark--getFontHeight--fm.top->>" + fm.top);
        CourseLogger.info("zz", "test-Watermark-Fragment_packaging_water_mark--getFontHeight--fm.bottom->>" + fm.bottom);
        CourseLogger.info("zz", "test-Watermark-Fragment_packaging_water_mark--getFontHeight--fm.descent->>" + fm.descent);
        CourseLogger.info("zz", "test-Watermark-Fragment_packaging_water_mark--getFontHeight--fm.ascent->>" + fm.ascent);
        CourseLogger.info("zz", "test-Watermark-Fragment_packaging_water_mark--getFontHeight--fm.ascent->>" + fm.descent);

        float a = fm.descent;

        Bitmap bmp_nick = Bitmap.createBitmap(width_nick, height_nick, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp_nick);
        // The baseline sits at height minus descent so descenders end at the bottom edge; e.g.
        // height 40 and descent 8 put the baseline at y = 32.
        canvas.drawText(name, 0, height_nick-a, textPaint);

        CourseLogger.info("wjw02", "test-Watermark-Fragment_packaging_water_mark-updateWaterBgUser-width_nick->"+width_nick+"-height_nick->"+height_nick+"-height_nick_b->"+height_nick_b);

        return bmp_nick;
    }

    /** Same as applyDefaultWatermark. */
    public static void applyPicWatermark(int pos, Runnable runnable) {
        applyDefaultWatermark(pos, runnable);
    }

    // 不带昵称的默认水印，设置完成后执行 runnable
    public static void applyDefaultWatermark(int pos, Runnable runnable) {
        // Applies the plain asset watermark with no nickname bitmap: pos 1 gives 21, 2 gives 12, 3
        // gives 22 and anything else, 0 included, gives 11, the same codes applyWatermarkAt uses.
        // If no editor exists it returns before pushing, so runnable never runs.
        CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-pos->"+pos);
        DynamicWatermarkEditor2 work = editor_context.getInstance().getDynamicWatermarkEditor();
        CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-mDynamicWatermarkEditor->"+work);
        if (work == null)
            return;

        CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-mDynamicWatermarkEditor-mnTxtPosType->"+txtPosType);

        float curScale;
        switch (pos) {
            case 1:
                curScale = 21.0f;
                break;
            case 2:
                curScale = 12.0f;
                break;
            case 3:
                curScale = 22.0f;
                break;
            default:
                curScale = 11.0f;
                break;
        }

        String effectCfgPath = watermarkDir + "/" + watermarkFileName;
        QhMediaInfo meidainfo = new QhMediaInfo(effectCfgPath);
        // Aspect ratio of the asset, e.g. 300x100 gives 3.0; this is float division, so a zero
        // height yields Infinity or NaN rather than an exception.
        float rate = (float) meidainfo.getWidth()/meidainfo.getHeight();
        CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-setWaterMark-info.getWidth()->"+ meidainfo.getWidth() + "-info.getHeight()->"+meidainfo.getHeight());
        // A null bitmap means the image path stays empty, and the second and third RectF values
        // are passed as 0.
        pushWatermarkWithCallback(null, "", "" + watermarkType, effectCfgPath, meidainfo.getDuration(), curScale, 0, 0, rate, runnable);
    }

	/**
	 * Only the Activity's nullness matters; it applies the stored corner, rewinds the seek target
	 * to 0 and refreshes, printing and swallowing any exception so the caller continues.
	 */
	public static void showWatermark(Activity f, String... nick)
	{
        watermarkEnabled = true;
		if(!watermarkEnabled)
			return;

        if(f==null)
            return;
		try 
		{
            applyPicPosition("");
            setSeekPosition(0);
			refreshPlayerWatermark();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    /**
     * Caches the bitmap, when given, as a PNG and sends the asset path, PNG path, four numbers as
     * a RectF and the duration as an int to the editor; with no editor the settings are dropped.
     * name must be non-null whenever bmp is.
     */
    private static void pushWatermark(Bitmap bmp, String name, String type, String defaultWaterMarkName, long effectVideoTime, float widthPercent, float posX, float posY, float posZ) {
        CourseLogger.info("wjw02", "190405wm-Watermark-editor_context-setWatermark_dynamic-01->");
        String path = "";
        if (bmp != null) {
            // The id starts from the decimal values of the name's bytes in the platform charset,
            // e.g. "ab" becomes "9798".
            StringBuffer idStr = new StringBuffer();
            byte[] bytes = name.getBytes();
            for (int i = 0; i < name.getBytes().length; i++) {
                idStr.append(bytes[i]);
            }

            String versionName = DeviceInfo2.getAppVersionName(MediaApplication.getContext());
            String versionCode = "" + DeviceInfo2.getVersionCode(MediaApplication.getContext());
            // The id depends on the text, its colour and the app version, so the same text reuses
            // one file until the app is updated, and an update writes a new one.
            String id = MD5.md5(idStr.toString() + color + "1903201801" + versionName + versionCode);

            // In debug mode a timestamp is appended, so every call writes a fresh file instead of
            // reusing the cached one.
            if (ViewUtil.isDebugMode(MediaApplication.getContext())) {
                id = id + System.currentTimeMillis();
            }
            // The file is written only when missing, so a later call with the same id reuses the
            // earlier PNG even if bmp differs.
            String water = FileUtil.getCacheDir("watermark") + File.separator + "_" + id + "_" + type + "_water.png";
            File fwater = new File(water);
            if (!fwater.exists()) {
                BitmapSaver.saveBitmap(bmp, water);
            }
            path = water;
        }

        DynamicWatermarkEditor2 dyna = editor_context.getInstance().getDynamicWatermarkEditor();
        if (dyna != null) {
            // The four values fill RectF left, top, right and bottom in that order: the corner
            // code, then the two ratios, then the asset aspect.
            RectF rectF = new RectF(widthPercent, posX, posY, posZ);
            dyna.updateSettings(defaultWaterMarkName, path, rectF, (int) (effectVideoTime));
        }
    }

    /**
     * Same flow as pushWatermark, but the editor receives runnable through
     * updateSettingsWithCallback; when no editor exists runnable is never run.
     */
    private static void pushWatermarkWithCallback(Bitmap bmp, String name, String type, String defaultWaterMarkName, long effectVideoTime, float widthPercent, float posX, float posY, float posZ, Runnable runnable) {
        CourseLogger.info("wjw02", "190405wm-Watermark-editor_context-setWatermark_dynamic-01->");
        String path = "";
        if (bmp != null) {
            StringBuffer idStr = new StringBuffer();
            byte[] bytes = name.getBytes();
            for (int i = 0; i < name.getBytes().length; i++) {
                idStr.append(bytes[i]);
            }

            String versionName = DeviceInfo2.getAppVersionName(MediaApplication.getContext());
            String versionCode = "" + DeviceInfo2.getVersionCode(MediaApplication.getContext());
            // Here the id is built from the name bytes, the fixed string and the app version only,
            // without colour.
            String id = MD5.md5(idStr.toString() + "1903201801" + versionName + versionCode);

            if (ViewUtil.isDebugMode(MediaApplication.getContext())) {
                id = id + System.currentTimeMillis();
            }
            String water = FileUtil.getCacheDir("watermark") + File.separator + "_" + id + "_" + type + "_water.png";
            File fwater = new File(water);
            if (!fwater.exists()) {
                BitmapSaver.saveBitmap(bmp, water);
            }
            path = water;
        }

        DynamicWatermarkEditor2 dyna = editor_context.getInstance().getDynamicWatermarkEditor();
        if (dyna != null) {
            RectF rectF = new RectF(widthPercent, posX, posY, posZ);
            dyna.updateSettingsWithCallback(defaultWaterMarkName, path, rectF, (int) (effectVideoTime), runnable);
        }
    }

    /**
     * When the target exists, the asset and the file are compared by MD5 and the asset is recopied
     * only if they differ, with errors printed and swallowed. When it is missing the copy runs
     * outside any try, so its exceptions reach the caller.
     */
    public static void copyWatermarkAsset(Context c, String fileName) {
        File watermarkFile = new File(watermarkDir + "/" + fileName);
        if (watermarkFile.exists())
        {
            try
            {
                AssetManager asset = c.getResources().getAssets();
                String md5 = ViewUtil.getStreamMd5(asset.open(fileName));
                String md5File = ViewUtil.getFileMd5(watermarkFile.getAbsolutePath());
                if(!md5.equals(md5File))
                {
                    ViewUtil.copyAssetFile(asset, fileName, watermarkFile.getAbsolutePath());
                }
            }
            catch (Exception e) {
                    e.printStackTrace();
            }
        }
        else {
            AssetManager asset = c.getResources().getAssets();
            ViewUtil.copyAssetFile(asset, fileName, watermarkFile.getAbsolutePath());
        }
    }

    /**
     * Overseas builds copy only the main watermark; others also copy the nickname asset, and a
     * failure in the first copy skips the second because one catch covers both.
     */
    public static void copyWatermarkAssets(Context c)
    {
        try
        {
            if(MediaApplication.isOverseas())
            {
                copyWatermarkAsset(c, watermarkFileName);
            }
            else
            {
                copyWatermarkAsset(c, watermarkFileName);
                copyWatermarkAsset(c, nickWatermarkFile);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	public static boolean isWatermarkAvailable()
	{
	    return true;
	}
	/**
	 * Inverse of savePicPosition: stored 1, 2 and 3 map to lt, rt and lb, and any other value, the
	 * default 4 included, maps to rb.
	 */
	private int getSavedPicPosId(){
		int id  = (int) PreferenceUtil.get(MediaApplication.getContext(),waterPosPrefKey, 4);
		if(id == 1){
			return R.id.pic_mark_lt;
		}
		else if(id == 2){
			return R.id.pic_mark_rt;
		}
        else if(id == 3){
            return R.id.pic_mark_lb;
        }
		else {
			return R.id.pic_mark_rb;
		}
	}

    /**
     * Locks clicks through ClickLockHelper before asking the player to seek to seekPosition.
     */
    public static void refreshPlayerWatermark()
    {
        QmeDebugHelper.trace();
        ClickLockHelper.getInstance().setClickable(false);
        PlayerLayoutControler.getInstance().needSeek(seekPosition);
    }
    
    /**
     * The path is always set, but the size is read only when the asset has just been copied;
     * inJustDecodeBounds reads the header alone, and 840x840 is used when decoding gives no size.
     */
    public static void prepareWarningImage(Context c)
    {
        warningImagePath = warningDir + "/" + warningImageFile;
        File watermarkFile = new File(warningImagePath);
        if (!watermarkFile.exists())
        {
            AssetManager asset = c.getResources().getAssets();
            ViewUtil.copyAssetFile(asset, warningImageFile, watermarkFile.getAbsolutePath());

            BitmapFactory.Options opt = new BitmapFactory.Options();

            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(warningImagePath, opt);

            warningWidth = opt.outWidth;
            warningHeight = opt.outHeight;

            if (warningWidth <= 0 || warningHeight <= 0) {
                warningWidth = 840;
                warningHeight = 840;
            }
        }
    }

    /**
     * Shows the blocking wait dialog for this fragment's activity; endWait hides it.
     */
    private void beginWait()
    {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
    }

    private void endWait()
    {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().hideDialogInChildThread();
    }
    
	/**
	 * Animates a view's height; the view's layout params must be LinearLayout.LayoutParams or the
	 * constructor throws ClassCastException.
	 */
	class ExpandAnimation extends Animation
	{
	    private int targetHeight = 0;
		private int startHeight = 0;
		private View targetView = null;
		private LinearLayout.LayoutParams layoutParams = null;
		
		public ExpandAnimation(View view, int duration, int start, int end)
		{
			setupAnimation(view, duration, start, end);
		}
		
		/**
		 * With start > 0 it goes from the view's minimum height to end; otherwise from end down to
		 * the minimum height. Callers here pass start 0 and sub_view's measured height, so the
		 * panel shrinks to its minimum.
		 */
		private void setupAnimation(View targetView, int duration, int start, int end)
		{
			setDuration(duration);
			this.targetView = targetView;
			this.layoutParams = (LinearLayout.LayoutParams)this.targetView.getLayoutParams();
			if (start > 0)
			{
				this.startHeight = this.targetView.getMinimumHeight();
			} else
			{
				this.startHeight = end;
			}
			
			if (start > 0)
			{
				this.targetHeight = end;
			} else
			{
				this.targetHeight = this.targetView.getMinimumHeight();
			}
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation)
		{
			super.applyTransformation(interpolatedTime, transformation);  
			// Heights are interpolated linearly and truncated; e.g. from 300 to 60 at time 0.5
			// gives 300 + (60 - 300) * 0.5 = 180. The last frame sets the exact target so rounding
			// leaves no gap.
			if (interpolatedTime < 1.0f)
			{              
				this.layoutParams.height = this.startHeight + (int)((this.targetHeight - this.startHeight) * interpolatedTime);
				this.targetView.requestLayout();  
			} 
			else
			{  
				this.layoutParams.height = this.targetHeight;  
				this.targetView.requestLayout();  
			}  
		}
	}
	
    public static void setWatermarkPath(String f)
    {
        watermarkPath = f;
    }

    /**
     * Reapplies the stored corner and then refreshes the player so the new settings are shown.
     */
    public static void updateWatermark(String selectedWatermark)
    {
        applyPicPosition(selectedWatermark);
        refreshPlayerWatermark();
    }

    /**
     * Does nothing until both the panel and the root view exist. It collapses the panel, shows the
     * hint to reopen the watermark, optionally seeks and clears it, unchecks the box quietly,
     * marks the watermark as not shown and sends a tracking event outside overseas builds.
     */
    void onWatermarkRemoved() {
		if (picturePanel == null) {
			return;
		}

		if(mView==null){
		    return;
        }

		picturePanel.startAnimation(new ExpandAnimation(picturePanel, 300, 0, picturePanel.findViewById(R.id.sub_view)
		        .getMeasuredHeight()));
        mView.findViewById(R.id.open_watermark_tv).setVisibility(View.VISIBLE);

		if (shouldRefreshOnRemove) {
			PlayerLayoutControler.getInstance().needSeek(seekPosition);
			VideoSettingController.getInstance().clearWatermark();
		}

		// 去水印监听参数设置为false，避免误认为点击事件。
		if (pictureCheckBox != null) {
			pictureCheckBox.setOnCheckedChangeListener(null);
			pictureCheckBox.setChecked(false);
			// The same listener instance is reattached, so later user taps behave as before.
			pictureCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		}


		CreditWaterMarkHelper.setWaterMarkShown(false);

		try {
			if (!MediaApplication.isOverseas()) {
				HashMap<String, String> map = new HashMap<>();
				map.put("type", "edit");
				EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_suc", map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One shared instance; HideAdEvent also calls it directly with a null button, so it must
	 * accept null.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new WatermarkCheckedChangeListener(this);
	CreditWaterMarkHelper creditWaterMarkHelper;
	RelativeLayout textPanelLayout;

	/**
	 * Returns 1 when the picture box exists and is checked, else 0, so it is safe to call before
	 * the view is created.
	 */
	public int getPictureWatermarkState()
	{
	    if (pictureCheckBox != null && pictureCheckBox.isChecked())
        {
	        return 1;
        }
	    
	    return 0;
	}
	public int getTextWatermarkState()
	{
	    if (textCheckBox != null && textCheckBox.isChecked())
        {
	        return 1;
        }
	    
	    return 0;
	}

	/**
	 * Before onViewCreated the checkbox is null; the resulting exception is caught and false is
	 * returned.
	 */
	public boolean isPictureWatermarkOn() {
		try {
			return pictureCheckBox.isChecked();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    /**
     * Maps the stored radio id to a corner index: lt 0, rt 1, lb 2, rb 3; an unknown id leaves 0.
     * The selectedWatermark argument only appears in the call chain.
     */
    public static void applyPicPosition(String selectedWatermark)
    {
        CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-setWaterMark-mnTxtPosType->"+txtPosType);
        int pos = 0;
        if(picPosType == R.id.pic_mark_lt)
            pos = 0;
        else
            if(picPosType == R.id.pic_mark_rt)
                pos = 1;
            else
                if(picPosType == R.id.pic_mark_lb)
                    pos = 2;
                else
                    if(picPosType == R.id.pic_mark_rb)
                        pos = 3;

        applyWatermarkAt(pos);
    }
	/**
	 * If the incentive channel unlocks, the box is simply checked. Otherwise it is checked and
	 * then clicked, which toggles it back to unchecked and fires its listeners, so the change
	 * listener sees true and then false.
	 */
	void checkPictureWatermark() {
		if (incentiveCreditShowHelper == null) {
			Log.d("mtest", "autoCloseWatermark  incentiveCreditShowHelper == null");
			return;
		}
		boolean unlock = incentiveCreditShowHelper.unlockIncentiveChannel(IncentiveVideoChannelTypeEnum.WATERMARK);
		if (unlock) {
			pictureCheckBox.setChecked(true);
		} else {
			pictureCheckBox.setChecked(true);
			pictureCheckBox.performClick();
		}

	}

    /**
     * Returns early until onViewCreated has created the incentive helper or while the credit
     * watermark is disabled; otherwise it unchecks the box, shrinks the panel and shows the reopen
     * hint.
     */
    private void collapsePicturePanel() {
		if (incentiveCreditShowHelper == null) {
			Log.d("mtest", "autoCloseWatermark  incentiveCreditShowHelper == null");
			return;
		}
	    if (!CreditWaterMarkHelper.isWaterMarkEnabled())
	        return;

	    pictureCheckBox.setChecked(false);
	    picturePanel.startAnimation(new ExpandAnimation(picturePanel, 300, 0, picturePanel.findViewById(R.id.sub_view).getMeasuredHeight()));
	    mView.findViewById(R.id.open_watermark_tv).setVisibility(View.VISIBLE);
    }

	/**
	 * Turns a corner index into a code, draws the nickname when one is available, switches to the
	 * nickname asset in that case, and pushes everything to the editor; with no editor it returns
	 * before drawing.
	 */
	static private void applyWatermarkAt(int pos) {
        	CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-pos->"+pos);
        DynamicWatermarkEditor2 work = editor_context.getInstance().getDynamicWatermarkEditor();
        CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-mDynamicWatermarkEditor->"+work);
        if (work == null)
            return;

		CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-mDynamicWatermarkEditor-mnTxtPosType->"+txtPosType);

		// The index maps to a code: 0 gives 11, 1 gives 21, 2 gives 12, 3 gives 22, and any other
		// value gives 11.
		final float scale = 11.0f;
        final float scaleBottom = 12.0f;
        final float scaleTop = 21.0f;
        final float scaleRatio = 22.0f;
        float curScale = scale;
        switch (pos) {
            case 0:
                curScale = scale;
                break;
            case 1:
                curScale = scaleTop;
                break;
            case 2:
                curScale = scaleBottom;
                break;
            case 3:
                curScale = scaleRatio;
                break;
            default:
				curScale = scale;
                break;
        }

        boolean[] hasCustomName = {false};
        Bitmap bitmap_nick = createNickBitmap(hasCustomName);
        // Debug builds always draw a fixed sample text as custom text, so hasCustomName becomes
        // true even for users who are not logged in.
        if (ViewUtil.isDebugMode(MediaApplication.getContext())) {
            bitmap_nick = createNickBitmap(hasCustomName, "弱水三千只取一瓢");
        }


        int nMarginX = ViewUtil.dip2px(MediaApplication.getContext(), 15);
        int nMarginY = ViewUtil.dip2px(MediaApplication.getContext(), 34);
        String effectCfgPath = watermarkDir + "/" + watermarkFileName;
        float tmpRatio = 0;
        // With a name the nickname asset is used and the second RectF value becomes 1 instead of
        // 0.
        if (hasCustomName[0]) {
            effectCfgPath = watermarkDir + "/" + nickWatermarkFile;
            tmpRatio = 1;
        }
        float effectRatio = 1.0f;
        String tmpWaterMark = "";
        // The third RectF value is the bitmap aspect, e.g. 120x40 gives 3.0; without a bitmap it
        // stays 1.0.
        if(bitmap_nick!=null){
            int w = bitmap_nick.getWidth();
            int h = bitmap_nick.getHeight();
            effectRatio = (float)w/h;
            tmpWaterMark = UserManager.getInstance(MediaApplication.getContext()).getNickname();
        }
        QhMediaInfo meidainfo = new QhMediaInfo(effectCfgPath);
        float rate = (float) meidainfo.getWidth()/meidainfo.getHeight();
        CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-setWaterMark-info.getWidth()->"+ meidainfo.getWidth() + "-info.getHeight()->"+meidainfo.getHeight());
        pushWatermark(bitmap_nick,tmpWaterMark,watermarkType+"" , effectCfgPath, meidainfo.getDuration(), curScale, tmpRatio, effectRatio, rate);
    }
    
	/**
	 * window is only logged to show which caller changed the value.
	 */
	final void setTxtPosType(int value,String window)
	{
		CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-set_mnTxtPosType-value->"+value+"-mark->"+window);

		txtPosType = value;
    }

	final void setPicPosType(int value,String window)
	{
		CourseLogger.info("wjw02", "190405wm-Fragment_packaging_water_mark-set_mnPicPosType-value->"+value+"-mark->"+window);

		picPosType = value;
	}
	/**
	 * Stores lt as 1, rt as 2, lb as 3 and every other id as 4, matching getSavedPicPosId.
	 */
	final void savePicPosition(int type){

		int position = 4;
		if(type == R.id.pic_mark_lt){
			position = 1;
		}else if(type == R.id.pic_mark_rt){
            position = 2;
        }else if(type == R.id.pic_mark_lb){
			position = 3;
		}
		PreferenceUtil.put(MediaApplication.getContext(),waterPosPrefKey,position);
	}

    /**
     * Tells the config callback registry that this fragment handles the watermark config type.
     */
    @Override
	public ConfigUpdateVideoType getConfigUpdateVideoType(){
		CourseLogger.info("wjw02","Fragment_packaging_water_mark-getConfigUpdateVideoType->");
        return ConfigUpdateVideoType.enumConfigWaterMark;
    }

    /**
     * Records a checkpoint under TAG and then refreshes the player with the stored seek position.
     */
    public void notifyWatermarkChanged()
    {
        editor_context.getInstance().check_point(TAG, "notifyWater...");
		QmeDebugHelper.trace();

        boolean[] isPicTmpSelected = {false};
        refreshPlayerWatermark();
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on every inflation; the field is static, so a new fragment instance also sees it
        // cleared.
        hasInflated = false;
		return inflater.inflate(R.layout.packaging_watermark, container, false);
	}

	/**
	 * Unsubscribes before destruction so the event bus stops delivering events to this fragment.
	 */
	@Override
	public void onDestroy()
	{
		/////取消订阅
        EventBusHelper.unregister(this);
		editor_context.getInstance().setConfigsCallback2(this);
		super.onDestroy();
	}

    /**
     * Runs on the main thread; a null event or channel is ignored, and only the watermark channel
     * triggers the credit exchange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardEvent rewardEvent){
        if(rewardEvent == null){
            return;
        }

        if(rewardEvent.channelType == null){
            return;
        }

        //水印
        if(rewardEvent.channelType == IncentiveVideoChannelTypeEnum.WATERMARK){
            Logger2.e("mtest","上报转写广告激活");
            creditInfo.exchangeSuc(false,false);
        }
    }
	/**
	 * Any non-null event is handled as if the picture box had been unchecked, with no button
	 * passed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventbusEvents.HideAdEvent event){
		if(event != null){
			checkedChangeListener.onCheckedChanged(null, false);
		}
	}
	/**
	 * Acts only when the fragment becomes visible and is not read-only.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
        if (isReadOnly)
        {
            return;
        }

		if (!hidden) {
			Object value = MediaNotifier.getProjectValue("uploadCourse");
			boolean isUploadCourse = false;
			if (value != null && value instanceof Boolean) {
				isUploadCourse = (Boolean) value;
			}

			boolean isEnabled = CreditWaterMarkHelper.isWaterMarkEnabled();
			boolean isRemoved = CreditWaterMarkHelper.isWaterMarkRemoved();

			// When the credit watermark is disabled but marked removed, the box is rechecked; its
			// listener is attached by now, so this fires checkedChangeListener.
			if (!isEnabled && isRemoved) {
				pictureCheckBox.setChecked(true);

				if (creditWaterMarkHelper == null) {
					return;
				}
				// Reached only when creditWaterMarkHelper was set; a null helper returns first and
				// leaves isClickWatermark unchanged.
				isClickWatermark = false;
			}
		}
	}

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType type) {
		// Only the watermark type refreshes the player; other types are just logged.
		CourseLogger.info("wjw02","Fragment_packaging_water_mark-onVideoUpdateType->");
		if(type == ConfigUpdateVideoType.enumConfigWaterMark){
			PlayerLayoutControler.getInstance().refresh();
		}
    }

    @Override
    public void onVideoStoped() {
		CourseLogger.info("wjw02","Fragment_packaging_water_mark-onVideoStoped->");
    }

    @Override
    public void onVideoUpdated() {
		CourseLogger.info("wjw02","Fragment_packaging_water_mark-onVideoUpdated->");
    }

	/**
	 * Static, so it is shared by every instance and cleared in onCreateView.
	 */
	static boolean hasInflated;

    /**
     * Order matters: views are looked up, the config callback is registered, the watermark is
     * applied and the player refreshed, listeners and the credit state are set up, and the picture
     * checkbox listener is attached last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        picturePanel = view.findViewById(R.id.picture_panel);
        textPanel = view.findViewById(R.id.text_panel);
        pictureCheckBox = view.findViewById(R.id.cb_use_picture); //关闭/打开图片水印开关
        textCheckBox = view.findViewById(R.id.cb_use_text); //文字水印开关
		editor_context.getInstance().setConfigsCallback(this);
        // Applies the stored corner at once so the preview has a watermark before the user touches
        // the panel.
        applyPicPosition(WatermarkConfigHelper.getInstance().getPlaceholderPath(getContext()));
        notifyWatermarkChanged();

        //文字水印
        if (textCheckBox != null) {
            textCheckBox.setOnCheckedChangeListener(new TextWatermarkCheckedChangeListener(this));
        }
        RelativeLayout rlText = view.findViewById(R.id.rlText); //自定义文字点击
        if (rlText != null) {
            rlText.setOnClickListener(new CustomTextClickListener(this));
        }
            //图片选择
            TextView select_image = view.findViewById(R.id.select_image);
            if (select_image != null) {
                select_image.setOnClickListener(new SelectImageClickListener(this));
            }

            posterImage = view.findViewById(R.id.imageView1);
            thumbImage = view.findViewById(R.id.imageView2);

            // 点击事件
            posterImage.setOnClickListener(new PosterImageClickListener(this));
            thumbImage.setOnClickListener(new ThumbImageClickListener(this));

            //图片水印位置
            RadioGroup btn_group_waterposition = view.findViewById(R.id.pic_mark_position_group);
            // Restores the static corner selection before the listener is attached, so no change
            // callback fires for it.
            btn_group_waterposition.check(picPosType);
            btn_group_waterposition.setOnCheckedChangeListener(new PicPositionCheckedChangeListener(this));
            //文字颜色
            RadioGroup text_group_color = view.findViewById(R.id.text_color_group);
            text_group_color.check(R.id.water_text_white);
            text_group_color.setOnCheckedChangeListener(new TextColorCheckedChangeListener(this));
            //文字阴影
            ((CheckBox) view.findViewById(R.id.cb_text_shade)).setOnCheckedChangeListener(new TextShadeCheckedChangeListener(this));
            //文字水印位置
            RadioGroup text_group_waterposition = view.findViewById(R.id.text_mark_position_group);
            text_group_waterposition.check(R.id.txt_mark_rb);
            text_group_waterposition.setOnCheckedChangeListener(new TextPositionCheckedChangeListener(this));

			// Created here; collapsePicturePanel and checkPictureWatermark return early until this
			// runs.
			incentiveCreditShowHelper = new IncentiveCreditHelper();
			isWatermarkVideoCloudOpen = incentiveCreditShowHelper.checkIncentiveAvailable(IncentiveVideoChannelTypeEnum.WATERMARK);
            if (!isReadOnly)
            {
                // Sign 1: an enabled, not-removed credit watermark collapses the panel; when it is
                // disabled, upload-course projects collapse the panel and others get the box
                // checked.
                if (CloudConfig.getWatermarkCreditSign() == 1)
                {
                    isWatermarkCreditSignUse = true;
                    if (CreditWaterMarkHelper.isWaterMarkEnabled()) {
                        if (!CreditWaterMarkHelper.isWaterMarkRemoved()) {
                            collapsePicturePanel();
                        }
                    } else {
                        boolean isUploadCourse = false;
                        Object value = MediaNotifier.getProjectValue("uploadCourse");
                        if (value != null && value instanceof Boolean) {
                            isUploadCourse = (Boolean) value;
                        }

                        Log.d("mtest", "去水印 isUploadCourse: " + isUploadCourse);
                        if (isUploadCourse) {
                            collapsePicturePanel();
                        } else {
                            pictureCheckBox.setChecked(true);
                        }
                    }
                }
                else if (CloudConfig.getWatermarkCreditSign() == 2)
                {
                    // Sign 2 ignores the enabled flag: the panel collapses unless the watermark
                    // was removed, and then the upload-course rule decides. Other sign values
                    // leave the box as laid out.
                    isWatermarkCreditSignUse = false;
                    if (!CreditWaterMarkHelper.isWaterMarkRemoved()) {
                        collapsePicturePanel();
                    } else {
                        boolean isUploadCourse = false;
                        Object value = MediaNotifier.getProjectValue("uploadCourse");
                        if (value != null && value instanceof Boolean) {
                            isUploadCourse = (Boolean) value;
                        }

                        Log.d("mtest", "去水印 isUploadCourse: " + isUploadCourse);
                        if (isUploadCourse) {
                            collapsePicturePanel();
                        } else {
                            pictureCheckBox.setChecked(true);
                        }
                    }
                }
            }
        // The tag is shown only when the cloud marks the watermark as a VIP feature, and
        // VipManager then decides; otherwise it is hidden.
        vip_tag = mView.findViewById(R.id.vip_tag);
        if(CloudConfig.isWatermarkVip()) {
            VipManager.getInstance().showViewIfVip(vip_tag);
        }else{
            vip_tag.setVisibility(View.GONE);
        }

        boolean mUseAdWatermark =isWatermarkCreditSignUse;
        // Paired with the unregister in onDestroy; subscription starts only once the views are
        // ready.
        EventBusHelper.register(this);

        if (pictureCheckBox != null) {
            // Attached last so the setChecked calls above do not run checkedChangeListener.
            pictureCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        }
    }
}
