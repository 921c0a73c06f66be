/*
 * Shows a captcha image above an input field. setCaptchaBitmap reveals the input layout, frames
 * the image with a colored border and clears the typed text. A tap on the image asks the
 * registered callback for a refresh.
 */
package com.qihoo360.accounts.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.tools.ViewBinder;

public class CaptchaView extends InputWidget implements View.OnClickListener {
    private View deleteButton;
    private ImageView captchaImage;

    private CaptchaRefreshCallback listener;

    /**
     * 为图片添加边框
     *
     * @param src 需要加边框的bitmap
     * @return 加了边框的新bitmap
     */
    private Bitmap addBorder(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Rect dest = new Rect(0, 0, width, height);

        Canvas canvas = new Canvas(bitmap);
        int border = 1;
        // The source is copied into a rect inset one pixel on each side, used as both source and
        // destination so nothing scales; for 100x40 that is (1,1)-(99,39), leaving a transparent
        // one-pixel rim.
        Rect drawRect = new Rect(border, border, width - border, height - border);
        canvas.drawBitmap(src, drawRect, drawRect, null);

        Paint paint = new Paint();
        paint.setColor(rootView.getResources().getColor(R.color.captcha_bound_color));
        paint.setStyle(Paint.Style.STROKE);
        // The 2px stroke is centered on the outer edge, so only its inner pixel lands inside the
        // bitmap, covering that rim.
        paint.setStrokeWidth(2.0f);
        canvas.drawRect(dest, paint);

        // The caller's bitmap is recycled, so it must not be reused after setCaptchaBitmap.
        src.recycle();
        return bitmap;
    }

    /**
     * set captcha bitmap
     *
     * @param bitmap 验证码图片
     */
    public void setCaptchaBitmap(Bitmap bitmap) {
        inputLayout.setVisibility(View.VISIBLE);
        // captchaImage is assigned only in initView, which must have run first.
        captchaImage.setImageBitmap(addBorder(bitmap));
        // Clears any answer typed for the previous captcha.
        inputEdit.setText("");
    }

    public CaptchaView(BaseViewFragment context, View header) {
        super(context, header);
    }

    @Override
    protected int getCaptchaViewId() {
        return R.id.qihoo_accounts_captcha;
    }

    @Override
    protected int getCaptchaLayoutId() {
        return R.id.qihoo_accounts_layout_captcha;
    }

    @Override
    protected void initView() {
        super.initView();
        deleteButton = rootView.findViewById(R.id.qihoo_accounts_captcha_del);
        ViewBinder.bindDeleteButton(fragment.getHostActivity(), inputEdit, deleteButton);
        captchaImage = (ImageView) rootView.findViewById(R.id.qihoo_accounts_captcha_img);
        captchaImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, a tap does nothing.
        if (listener != null) {
            listener.onRefreshClick();
        }
    }

    public void setCaptchaListener(CaptchaRefreshCallback listener) {
        this.listener = listener;
    }
}
