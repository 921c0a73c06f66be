/*
 * Shows the logged-in user's avatar and nickname and lets them change either one, then closes
 * through the back or save button. Tapping the avatar row opens an album/camera pick dialog, and
 * tapping the nickname row opens an edit dialog; both open only while the user is logged in. A
 * picked image comes back through onActivityResult, is written to tempImagePath, and goes to
 * FragmentCrop for cropping and upload. The completeRequired flag sets the save button's starting
 * state and decides whether back and save show a login-stage tip. Tracking events are sent only
 * while statistics are enabled.
 */
package com.media.editor.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.login.LoginManager;
import com.media.editor.util.EditDialog;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.AvatarPickDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.solradex.wukongtv.account.UserManager;

import java.io.File;
import java.util.HashMap;

public class FragmentChangeAvatar extends BaseFragment implements View.OnClickListener,BackPressHandler {

  ImageView avatarView;
  TextView nickText;
  Handler handler = new Handler(Looper.getMainLooper());
  AvatarPickDialog avatarDialog;
  EditDialog nickDialog;
  private TextView saveButton;
  private RelativeLayout iconLayout;
  private RelativeLayout nickLayout;
  private ImageView backButton;
  String tempImagePath;
  private boolean completeRequired;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is inflated without a parent, so the root's layout attributes are not resolved
    // against the container.
    return inflater.inflate(R.layout.fragment_change_avatar, null);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Each destruction of this screen posts a LoginStateChangedEvent, even if nothing was changed.
    EventBusHelper.post(new EventbusEvents.LoginStateChangedEvent());
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 初始化view
    initView(view);
    String nickname = UserManager.getInstance(getContext()).getNickname();
    String qid = UserManager.getInstance(getContext()).getQid();
    // An empty nickname falls back to the "user" string with the qid appended, or the bare string
    // if the qid is also empty.
    if (!TextUtils.isEmpty(nickname)) {
      nickText.setText(nickname);
    } else {
      StringBuilder sb = new StringBuilder();
      sb.append(ResourceUtil.getStringResource(R.string.user));
      if (!TextUtils.isEmpty(qid)) {
        sb.append(qid);
      }
      nickText.setText(sb);
    }
    ImageLoader.loadUrlCropped(getContext(), UserManager.getInstance(getContext()).getAvatar(), avatarView);
    // completeRequired is read here, so setCompleteRequired must be called before the view is
    // created for the disabled start state to apply.
    if (!completeRequired) {
      saveButton.setEnabled(false);
    }
  }

  // 弹出选择头像窗口
  private void showAvatarDialog() {
    avatarDialog = new AvatarPickDialog(getContext())
        .setAlbumListener(new PhotoFirstItemListener(this))
        .setCameraListener(new PhotoSecondItemListener(this));
    avatarDialog.showDialog();
  }

  // 弹出修改昵称窗口
  private void showNickDialog() {
    nickDialog = new EditDialog(getContext())
        .setTitle(ResourceUtil.getStringResource(R.string.change_nickname))
        .setLimit(7)
        .setHint(ResourceUtil.getStringResource(R.string.change_nickname_limit))
        .setListener(new NicknameConfirmListener(this));
    nickDialog.showDialog();
  }

  /**
   * With completeRequired false, this restyles and re-enables the save button that onViewCreated
   * disabled. With it true, the button was never disabled, so only the background changes, and
   * only while phone binding is not done.
   */
  final void updateSaveButton() {
    if (!completeRequired) {
      saveButton.setBackgroundResource(R.drawable.publish_button_new_shape);
      saveButton.setEnabled(true);
    } else {
      if(!LoginManager.getInstance().isBandPhoneDone(getContext())){
        saveButton.setBackgroundResource(R.drawable.publish_button_new_shape);
      }
    }
  }

  // 剪切头像
  final void cropAvatar(String path) {
    FragmentCrop fragmentCrop = new FragmentCrop();
    // setCommitListener returns the BaseFragmentCrop, which lets setFilePath be chained on the
    // same crop screen.
    fragmentCrop.setCommitListener(new CropCommitListener(this)).setFilePath(path);
    showFragment(fragmentCrop);
  }

  // 初始化view
  private void initView(View view) {
    backButton = view.findViewById(R.id.ivBack);
    backButton.setOnClickListener(this);
    iconLayout = view.findViewById(R.id.icon_rl);
    iconLayout.setOnClickListener(this);
    avatarView = view.findViewById(R.id.user_icon);
    nickLayout = view.findViewById(R.id.nick_rl);
    nickLayout.setOnClickListener(this);
    nickText = view.findViewById(R.id.user_nick);
    saveButton = view.findViewById(R.id.save_btn);
    saveButton.setOnClickListener(this);
  }


  /**
   * Stages 0, 1 and 2 each map to a tip string; any other stage gives an empty string, which
   * callers treat as "show no toast".
   */
  private String getWatermarkTip(int stage) {
    if(stage==0){
      return ResourceUtil.getStringResource(R.string.complete_person_date_privilege_watermark);
    }else if(stage==1){
      return ResourceUtil.getStringResource(R.string.you_could_remove_watermark_after_change_nickname);
    }else if(stage==2){
      return ResourceUtil.getStringResource(R.string.you_could_remove_watermark_after_change_avater);
    }else{
      return "";
    }
  }

  public void setCompleteRequired(boolean completeRequired) {
    this.completeRequired = completeRequired;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only request code 273 is handled; a non-OK result leaves the screen as it is.
      case 273:
        if (resultCode == Activity.RESULT_OK) {
          // tempImagePath must already hold the target path, and cropping starts only if
          // savePicked actually left a file there.
          AvatarPickDialog.savePicked(getContext(), data, tempImagePath);
          File file = new File(tempImagePath);
          if(file.exists()){
            cropAvatar(tempImagePath);
          }
        }
        break;
    }
  }

  @Override
  public boolean onBackPressed() {
    if (null != getActivity()) {
      if(!MediaApplication.isStatDisabled()){
        HashMap<String,String> map = new HashMap<>();
        map.put("updateState",LoginManager.getInstance().getLoginStateCode(getContext()));
        map.put("back_mode","key_back");
        EventTracker.onEvent(getActivity(), "qhme_update_change_back",map);
      }
    }
    // The back press is only tracked (back_mode key_back) here; this method never removes the
    // fragment itself and always returns false.
    return false;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.ivBack:
        // The back button may show a tip, but unlike save it always closes the screen afterwards.
        if(completeRequired){
          if(LoginManager.getInstance().isBandPhoneDone(getContext())){
            // 需要提示
            int stage = LoginManager.getInstance().getLoginStage(getContext());
            String watermarkTip = getWatermarkTip(stage);
            if(!watermarkTip.isEmpty()){
              ToastUtil.showShortToast(watermarkTip);
            }
          }
        }
        if (null != getActivity()) {
          if(!MediaApplication.isStatDisabled()){
            HashMap<String,String> map = new HashMap<>();
            map.put("updateState",LoginManager.getInstance().getLoginStateCode(getContext()));
            EventTracker.onEvent(getActivity(), "qhme_update_change_back",map);
          }
        }
        if (null != getActivity()) {
          removeFragment(this);
        }
        break;

      case R.id.icon_rl:
        if (null != getActivity()) {
          if(!MediaApplication.isStatDisabled()){
            EventTracker.onEvent(getActivity(), "qhme_update_change_avatar");
          }
        }
        // Taps from a logged-out user are tracked but open no dialog.
        if (UserManager.getInstance(getContext()).isLoggedIn()) {
          showAvatarDialog();
        }
        break;

      case R.id.nick_rl:
        if (null != getActivity()) {
          if(!MediaApplication.isStatDisabled()){
            EventTracker.onEvent(getActivity(), "qhme_update_change_nickname");
          }
        }
        if (UserManager.getInstance(getContext()).isLoggedIn()) {
          showNickDialog();
        }
        break;

      case R.id.save_btn:
        if (null != getActivity()) {
          if(!MediaApplication.isStatDisabled()){
            HashMap<String,String> map = new HashMap<>();
            map.put("updateState",LoginManager.getInstance().getLoginStateCode(getContext()));
            map.put("back_mode","top_back");
            EventTracker.onEvent(getActivity(), "qhme_update_change_sure",map);
          }
        }
        // When completion is required and phone binding is done, save shows the stage tip and
        // returns, so the screen stays open; the "sure" event has already been sent by then.
        if(completeRequired){
          if(LoginManager.getInstance().isBandPhoneDone(getContext())){
            // 需要提示
            int stage = LoginManager.getInstance().getLoginStage(getContext());
            String watermarkTip = getWatermarkTip(stage);
            if(!watermarkTip.isEmpty()){
              ToastUtil.showShortToast(watermarkTip);
            }
            return;
          }
        }
        if (null != getActivity()) {
          removeFragment(this);
        }
        break;
    }
  }
}
