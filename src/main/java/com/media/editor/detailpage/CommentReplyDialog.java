/*
 * Bottom sheet where the user types a comment or reply and submits it. Submitting first requires
 * login: if the user is logged out, a login listener is registered and login starts, and after a
 * successful login the same submit runs again. The user must then have a bound phone number, and
 * the trimmed text must be 2 to 500 characters. After that the text goes to the
 * CommentSubmitListener and the dialog closes. TextLimitWatcher truncates typing at 500
 * characters.
 */
package com.media.editor.detailpage;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.media.editor.R;
import com.media.editor.login.LoginManager;
import com.media.editor.util.BindPhoneUtil;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.solradex.wukongtv.account.UserManager;

public class CommentReplyDialog extends Dialog implements View.OnClickListener {
    /**
     * Shared with TextLimitWatcher, which truncates input at this length.
     */
    public static final int MAX_LENGTH = 500;  //评论或回复最大值
    public static final int MIN_LENGTH = 2;    //评论或回复最小值
    private static final String DEFAULT_PARENT_ID = "0"; //父评论id默认为0
    /**
     * Passed to LoginManager.setTag, and LoginResultCallback compares the login's tag against this
     * same value.
     */
    static final String TAG = "h";

    EditText commentEdit;  //输入框（标准字符数不超过500）
    private CommentSubmitListener listener;
    private Activity activity;
    private int screenWidth;

    public interface CommentSubmitListener {
        void onSubmit(String comment);
        void onCommentSuccess();
    }

    public CommentReplyDialog(Activity context) {
        super(context, R.style.bottom_in_dialog_theme);
        this.activity = context;
        init();
    }

    /**
     * Content must be set before initView, because findViewById needs the inflated layout; the
     * width is applied after the layout is set.
     */
    private void init() {
        setupWindow();
        setContentView(R.layout.comment_reply_dialog);
        applyScreenWidth();
        initView();

    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_in_dialog_style);  //底部出现动画
        setCanceledOnTouchOutside(true);
    }

    private void applyScreenWidth() {
        // Stretches the dialog to the full screen width.
        screenWidth = DeviceInfo2.getScreenWidth(getContext()); //屏幕的宽
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = screenWidth;  //设置对话框的宽度和屏幕的宽度一样
        window.setAttributes(layoutParams);
    }

    private void initView() {
        bindEditText();
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    private void bindEditText() {
        commentEdit = findViewById(R.id.comment_reply_content);
        commentEdit.addTextChangedListener(new TextLimitWatcher(this));
    }
    public void setCommentListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        commentEdit.setText("");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:  //评论发送按钮监听
                submitComment();
                break;
        }
    }
    /**
     * May be re-entered from LoginResultCallback after a successful login, so it re-checks
     * everything from the start.
     */
    final void submitComment() {
        // A logged-out user only triggers login here; the listener stays registered until
        // UserManager calls it.
        if (!UserManager.getInstance(activity).isLoggedIn()){
            LoginResultCallback loginResultCallback = new LoginResultCallback(this);
            UserManager.getInstance(activity).addListener(loginResultCallback);
            if (activity!=null){
                LoginManager.setTag(TAG);
                LoginManager.getInstance().startLogin(activity);
            }
            return;
        }
        LoginManager.getInstance().reportBindPrompt(ResourceUtil.getStringResource(R.string.layout_fragment_notify));
        // If a phone number must be bound, the text is neither validated nor sent.
        if (BindPhoneUtil.isNeedBindPhoneNum(activity)) {
            //需要绑定手机号，不能评论
            LoginManager.getInstance().refreshLogin(activity, ResourceUtil.getStringResource(R.string.you_could_comment_after_band_phone));
        }else {
            LoginManager.getInstance().isPhoneBound(activity);
            String commentText = commentEdit.getText().toString();
            // Length is checked on the trimmed text, e.g. "  a  " trims to length 1 and is
            // rejected, but the untrimmed text is what gets submitted.
            if (TextUtils.isEmpty(commentText) || commentText.trim().length() < MIN_LENGTH || commentText.trim().length() > MAX_LENGTH) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.input_length_must_between_2_500));
            } else {
                // Without a listener, valid text is not sent and the dialog stays open.
                if (listener != null) {
                    listener.onSubmit(commentText); //提交评论
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.comment_publishing));
                    dismiss();
                }
            }
        }
    }

}
