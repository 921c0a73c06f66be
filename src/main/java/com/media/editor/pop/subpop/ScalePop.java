/*
 * Lets the user pick the output aspect ratio from ten fixed entries, each tied to one concrete
 * resolution. On construction it reads the current width and height from VideoSettingController
 * and highlights the matching entry. A tap on a different entry does the following in order:
 * notify the edit listener, request a seek to the current play position, and write the new size to
 * both VideoSettingController and PlayerLayoutControler. Finally it calls notifyResolution and
 * records a ratio name for getRatioName.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;

import java.util.ArrayList;
import java.util.List;

public class ScalePop extends LayoutPop {
    /**
     * The list order must match the index table in initState: 0 = 720x720, 1 = 1280x720, 2 =
     * 720x1280, 3 = 960x720, 4 = 720x960, 5 = 1280x546, 6 = 1280x640, 7 = 640x1280, 8 = 1280x624,
     * 9 = 624x1280.
     */
    private List<OpraBean> datas;
    /**
     * Index of the entry whose resolution is in effect; taps on it apply nothing.
     */
    private int selectedIndex;
    /**
     * Null until a different entry is picked; afterwards it holds the ratio with an underscore in
     * place of the colon, such as "16_9".
     */
    private String ratioName;

    public ScalePop(Context context) {
        super(context);
        initData();
        initState();
        adapter.setData(datas);
        backButton.setImageResource(R.drawable.back_second_selector);
    }

    private void initData() {
        datas = new ArrayList<>();
        OpraBean opraBean1 = new OpraBean();
        opraBean1.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean1.setName("1:1");
        opraBean1.setResId(R.drawable.setting_scale_squre_selector);
        opraBean1.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_SQUARE);
        datas.add(opraBean1);

        OpraBean opraBean2 = new OpraBean();
        opraBean2.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean2.setName("16:9");
        opraBean2.setResId(R.drawable.setting_scale_lans_selector);
        opraBean2.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_LANSCAPE);
        datas.add(opraBean2);

        OpraBean opraBean3 = new OpraBean();
        opraBean3.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean3.setName("9:16");
        opraBean3.setResId(R.drawable.setting_scale_port_selector);
        opraBean3.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_PORTRAIT);
        datas.add(opraBean3);

        OpraBean opraBean4 = new OpraBean();
        opraBean4.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean4.setName("4:3");
        opraBean4.setResId(R.drawable.scale_4_3_selector);
        opraBean4.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_960_720);
        datas.add(opraBean4);

        OpraBean opraBean5 = new OpraBean();
        opraBean5.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean5.setName("3:4");
        opraBean5.setResId(R.drawable.scale_3_4_selector);
        opraBean5.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_720_960);
        datas.add(opraBean5);

        OpraBean opraBean6 = new OpraBean();
        opraBean6.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean6.setName("2.35:1");
        opraBean6.setResId(R.drawable.scale_235_1_selector);
        opraBean6.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_1280_546);
        datas.add(opraBean6);

        OpraBean opraBean7 = new OpraBean();
        opraBean7.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean7.setName("2:1");
        opraBean7.setResId(R.drawable.scale_2_1_selector);
        opraBean7.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_1280_640);
        datas.add(opraBean7);

        OpraBean opraBean8 = new OpraBean();
        opraBean8.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean8.setName("1:2");
        opraBean8.setResId(R.drawable.scale_1_2_selector);
        opraBean8.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_640_1280);
        datas.add(opraBean8);

        OpraBean opraBean9 = new OpraBean();
        opraBean9.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean9.setName("18.5:9");
        opraBean9.setResId(R.drawable.scale_185_9_selector);
        opraBean9.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_S8_1280_624);
        datas.add(opraBean9);

        OpraBean opraBean10 = new OpraBean();
        opraBean10.setOpraType(OpraBean.OPRA_TYPE.CHECK);
        opraBean10.setName("9:18.5");
        opraBean10.setResId(R.drawable.scale_9_185_selector);
        opraBean10.setEditType(OnEditPopListener.EDIT_TYPE.SETTING_SCALE_S8_624_1280);
        datas.add(opraBean10);

    }

    private void initState() {
        // The width and height must match exactly. For example, 1280x546 selects index 5, the
        // "2.35:1" entry. A size found in none of the branches leaves selectedIndex at its default
        // 0, so the 1:1 entry is highlighted.
        int width = VideoSettingController.getInstance().getResolutionWidth();
        int height = VideoSettingController.getInstance().getResolutionHeight();
        if(width == 720 && height == 720){
            selectedIndex = 0;
        } else if(width == 1280 && height == 720){
            selectedIndex = 1;
        } else if (width == 720 && height == 1280){
            selectedIndex = 2;
        } else if (width == 960 && height == 720){
            selectedIndex = 3;
        } else if (width == 720 && height == 960){
            selectedIndex = 4;
        } else if (width == 1280 && height == 546){
            selectedIndex = 5;
        } else if (width == 1280 && height == 640){
            selectedIndex = 6;
        } else if (width == 640 && height == 1280){
            selectedIndex = 7;
        } else if (width == 1280 && height == 624){
            selectedIndex = 8;
        } else if (width == 624 && height == 1280){
            selectedIndex = 9;
        }
        updateSelection(selectedIndex);
    }

    /**
     * Marks only the given position as selected and resends the list so the adapter redraws.
     */
    private void updateSelection(int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position)
                datas.get(i).setSelected(true);
            else
                datas.get(i).setSelected(false);
        }
        adapter.setData(datas);
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    public String getRatioName(){
        return ratioName;
    }

    @Override
    protected void onItemSelected(int position) {
        // The highlight is redrawn before the early return, so tapping the current entry still
        // refreshes it.
        updateSelection(position);
        if (selectedIndex == position)
            return;
        selectedIndex = position;
        // The listener is told before setResolution runs below; a missing listener is skipped.
        if (null != editPopListener) {
            editPopListener.onResolutionChange();
        }
        // The seek target is taken from the playback position at the moment of the tap, before the
        // surface is resized.
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.getPlayPosition());
        // Branches match on the entry's edit type, not its position, so their order need not
        // follow the list. For example, position 4 ("3:4") carries SETTING_SCALE_720_960, which
        // sets 720x960 and ratioName "3_4".
        if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_SQUARE == datas.get(position).getEditType()) {
            // Each branch passes the same width and height to the settings controller and the
            // player surface.
            VideoSettingController.getInstance().setResolution(720, 720);
            PlayerLayoutControler.getInstance().setSurfaceView(720, 720);
            ratioName = "1_1";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_LANSCAPE == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(1280, 720);
            PlayerLayoutControler.getInstance().setSurfaceView(1280, 720);
            ratioName = "16_9";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_PORTRAIT == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(720, 1280);
            PlayerLayoutControler.getInstance().setSurfaceView(720, 1280);
            ratioName = "9_16";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_720_960 == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(720, 960);
            PlayerLayoutControler.getInstance().setSurfaceView(720, 960);
            ratioName = "3_4";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_960_720 == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(960, 720);
            PlayerLayoutControler.getInstance().setSurfaceView(960, 720);
            ratioName = "4_3";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_1280_546 == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(1280, 546);
            PlayerLayoutControler.getInstance().setSurfaceView(1280, 546);
            ratioName = "2.35_1";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_1280_640 == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(1280, 640);
            PlayerLayoutControler.getInstance().setSurfaceView(1280, 640);
            ratioName = "2_1";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_640_1280 == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(640, 1280);
            PlayerLayoutControler.getInstance().setSurfaceView(640, 1280);
            ratioName = "1_2";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_S8_1280_624 == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(1280, 624);
            PlayerLayoutControler.getInstance().setSurfaceView(1280, 624);
            ratioName = "18.5_9";
        } else if (OnEditPopListener.EDIT_TYPE.SETTING_SCALE_S8_624_1280 == datas.get(position).getEditType()) {
            VideoSettingController.getInstance().setResolution(624, 1280);
            PlayerLayoutControler.getInstance().setSurfaceView(624, 1280);
            ratioName = "9_18.5";
        }
        // Runs once after whichever branch matched, and also when none did.
        VideoSettingController.getInstance().notifyResolution();
    }
}
