/*
 * Wraps a RadioGroup of landscape, square and portrait buttons and preselects one from the
 * resolution held by the VideoSettingController singleton.
 */
package com.media.editor.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.media.editor.R;
import com.media.editor.video.VideoSettingController;

public class RGScaleLay {
    public static enum ScaleType {
        LANSCAPE, SQUARE, PORTRAIT
    }

    RadioButton  squareButton;
    RadioButton  landscapeButton;
    RadioButton portraitButton;
    private RadioGroup radioGroup;
    String scale;

    public RGScaleLay(View view) {
        initViews(view);
    }

    private void initViews(View view) {
        // The view must be the RadioGroup itself, since the buttons are looked up inside it.
        radioGroup = (RadioGroup) view;
        landscapeButton = (RadioButton) radioGroup.findViewById(R.id.rb_lanscape);
        squareButton = (RadioButton) radioGroup.findViewById(R.id.rb_squre);
        portraitButton = (RadioButton) radioGroup.findViewById(R.id.rb_portrait);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              
            }
        });

        int resol_height = VideoSettingController.getInstance().getResolutionHeight();
        int resol_width = VideoSettingController.getInstance().getResolutionWidth();
        // 1280x720 picks landscape and 720x1280 portrait. The width == 0 branch is reached only
        // when both sides are 0, and that also picks landscape. Only equal nonzero sides, such as
        // 720x720, pick square.
        if (resol_width > resol_height) {
            radioGroup.check(R.id.rb_lanscape);
        }else if(resol_width<resol_height){
            radioGroup.check(R.id.rb_portrait);
        }else if (resol_width == 0){
            radioGroup.check(R.id.rb_lanscape);
        }else {
            radioGroup.check(R.id.rb_squre);
        }
    }

    public String getScale(){
        return scale;
    }
}
