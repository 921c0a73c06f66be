/*
 * Hosts a picture editor around a PicEditView. The caller hands in the source bitmap with
 * setEditBitmap and a result listener with setOnEditFinishListener before the view is created.
 * onViewCreated wires the title buttons and the option radio buttons to the editor's transforms.
 * The finish text renders the edited bitmap and grid rectangle to the listener, then removes the
 * fragment through FragmentNavigator. The back key closes at once when nothing changed and
 * otherwise asks for confirmation in a bottom dialog; a recreated view copies its edit state from
 * the previous PicEditView.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.PicEditView;

public class Fragment_PicEdit extends BaseFragment implements KeyEventListener, FragmentSelector.FragmentSelectorCallback {
    private TextView back_btn;
    private TextView finishText;

    /**
     * Receives the result once, when the finish text is tapped: the bitmap from renderToBitmap and
     * the rectangle from getGridRect.
     */
    public interface PicEditListener{
        void onEditFinish(Bitmap bitmap, Rect rect);
    }
    PicEditListener editFinishListener;
    private RelativeLayout titleLayout;

    PicEditView picEditView;
    /**
     * Handed to PicEditView only in onViewCreated, so it must be set before the view is created; a
     * later call does not reach an editor that already exists.
     */
    private Bitmap editBitmap;
    Bitmap previewBitmap;
    private Context mContext;
    //状态
    int checkedButtonId = -1;

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Key downs are never consumed; back handling happens on key up.
        return false;
    }

    private void reserved() {}

    public void setEditBitmap(Bitmap editBitmap) {
        this.editBitmap = editBitmap;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // Back with no edits closes immediately and reports the key handled; with edits, the
        // dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!picEditView.hasChanges()) {
                finish();
                return true;
            }
            // The dialog needs an Activity; without one the key is reported unhandled.
            if (getActivity() == null) return false;
            // Built on the first back press with edits and reused afterwards, so each later press
            // only shows it again.
            if (giveUpDialog == null) {
                giveUpDialog = new CommonBottomDialog(getActivity())
                        .setMessage(ResourceUtil.getStringResource(R.string.give_up_pic_edit_hint))
                        .setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //放弃
                                finish();
                            }
                        }, ResourceUtil.getStringResource(R.string.give_up), "")
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //取消放弃

                            }
                        }, ResourceUtil.getStringResource(R.string.cancel), "");
            }

            giveUpDialog.showDialog();
        }
        // After the dialog is shown, and for every non-back key, the result is false; only the
        // unchanged back path returns true.
        return false;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void pausePlayer() {
        PlayerLayoutControler.getInstance().pause();
    }

    public void finish() {
        // onDestroy makes the same call, so a fragment that is destroyed without finish is still
        // removed from the navigator.
        FragmentNavigator.remove(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_edit, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        FragmentNavigator.remove(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Stays null until the first back press that finds changes.
     */
    CommonBottomDialog giveUpDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        back_btn = (TextView)view.findViewById(R.id.back_btn);
        finishText = (TextView) view.findViewById(R.id.finish_tv);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an editor view nothing is reported and the fragment stays open.
                if(picEditView!=null){
                    if(editFinishListener!=null){
                        // The result is captured before finish() so that it reflects the current
                        // editor state.
                        editFinishListener.onEditFinish(picEditView.renderToBitmap(),picEditView.getGridRect());
                    }
                    finish();
                }
            }
        });
        // Closes without confirmation, unlike the back key, even when the editor has changes.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Holds the editor from an earlier creation of this fragment's view; on the first creation
        // it is null.
        PicEditView oldView = picEditView;
        picEditView = (PicEditView) view.findViewById(R.id.picEditView);
        if (picEditView != null) {
            // Each option is wired only if its button exists in the layout; a missing button is
            // skipped.
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_btn);
            RadioButton rbFullscreen = radioGroup.findViewById(R.id.rb_full);
            if (rbFullscreen != null) {
                rbFullscreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picEditView.fitFull();
                    }
                });
            }

            RadioButton rbCrop = radioGroup.findViewById(R.id.rb_crop);
            if (rbCrop != null) {
                rbCrop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picEditView.fitToGrid();
                    }
                });
            }

            RadioButton rbRotate = radioGroup.findViewById(R.id.rb_rotate);
            if (rbRotate != null) {
                rbRotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picEditView.rotateRight();
                    }
                });
            }

            RadioButton rbFlipH = radioGroup.findViewById(R.id.rb_flip_h);
            if (rbFlipH != null) {
                rbFlipH.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picEditView.flipHorizontal();
                    }
                });
            }

            RadioButton rbFlipV = radioGroup.findViewById(R.id.rb_flip_v);
            if (rbFlipV != null) {
                rbFlipV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picEditView.flipVertical();
                    }
                });
            }
        }
        // The bitmap is set before any state is copied, and the copy from the old editor runs only
        // when this is a recreated view.
        picEditView.setEditBitmap(editBitmap);
        if (oldView != null) {
            picEditView.copyStateFrom(oldView);
        }
        // -1 means no option was recorded; otherwise that radio id is checked again in the new
        // group.
        if (checkedButtonId != -1) {
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_btn);
            radioGroup.check(checkedButtonId);
        }
        FragmentNavigator.bindView(this, view, 0, 0, 0, 0);
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    public void setOnEditFinishListener(PicEditListener editFinishListener) {
        this.editFinishListener = editFinishListener;
    }
}
