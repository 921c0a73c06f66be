/*
 * Full-width bottom sheet with two top buttons, a close button and a one-row grid of four feature
 * tiles. The constructor inflates the layout and sizes the window, then wires each button to its
 * own listener class that holds this dialog. ItemAdapter binds the tiles from functionItems, tags
 * each tile view with its holder, and sends every tile tap through one shared AddMenuClickListener
 * built from the adapter. Beautify and speed both open through MoreViewHideListener and differ
 * only in the type they set. Split screen is added through FragmentNavigator, and multi-joint is
 * handed to Fragment_MultiJoint.dealAddRes.
 */
package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.material.fragment.MoreViewHideListener;
import com.media.editor.simpleEdit.Fragment_MultiJoint;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.util.ResourceUtil;

public class AddNewDialog extends Dialog {
    private View rootView;
    private RecyclerView barList;
    /**
     * Used by the adapter's inflater and by the open methods that start features.
     */
    private Context context;
    private View topBtnArea;
    private View closeButton;

    private class ButtonItem {
        int iconRes;
        String text;

        public ButtonItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    /**
     * Tile order here is display order: index 0 is the first grid cell. Labels are read through
     * ResourceUtil when the dialog is built, because field initializers run before the constructor
     * body.
     */
    private ButtonItem[] functionItems = {new ButtonItem(R.drawable.home_create_function_beauty, ResourceUtil.getStringResource(R.string.function_beauty)),
            new ButtonItem(R.drawable.home_create_function_merge, ResourceUtil.getStringResource(R.string.function_merge)),
            new ButtonItem(R.drawable.home_create_function_speed, ResourceUtil.getStringResource(R.string.function_speed)),
            new ButtonItem(R.drawable.home_create_function_splitscreen, ResourceUtil.getStringResource(R.string.function_splitscreen))};

    public AddNewDialog(Context context) {
        super(context, R.style.DialogFullTransparentAddUp);
        this.context = context;
        // Inflated without a parent, so the layout params passed to setContentView below decide
        // its size.
        View inflate = getLayoutInflater().inflate(R.layout.activity_main_add_new, null);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Content must be set before any findViewById on the dialog; dialogInit then sizes the
        // window that holds it.
        setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogInit();
        this.closeButton = inflate.findViewById(R.id.close);
        closeButton.setOnClickListener(new AddNewCloseListener(this));
        this.topBtnArea = findViewById(R.id.top_btn_area);
        this.topBtnArea.findViewById(R.id.btn_edit).setOnClickListener(new AddNewEditListener(this));
        this.topBtnArea.findViewById(R.id.btn_camera).setOnClickListener(new AddNewCameraListener(this));
        // Four spans and four tiles: each tile takes one span, so all four sit in a single row.
        barList = (RecyclerView) findViewById(R.id.rvBar);
        barList.setLayoutManager(new GridLayoutManager(context, 4));
        barList.setAdapter(new ItemAdapter());
    }

    class ItemAdapter extends RecyclerView.Adapter {
        /** The sheet the menu belongs to (its items open the features through it). */
        final AddNewDialog dialog = AddNewDialog.this;
        /**
         * One listener instance is shared by every tile; bindItem stores each tile's holder as the
         * tag of its root view.
         */
        private android.view.View.OnClickListener clickListener = new AddMenuClickListener(this);
        private LayoutInflater mLiLayoutInflater = LayoutInflater.from(AddNewDialog.this.context);

        class ItemHolder extends RecyclerView.ViewHolder {
            View root;
            ImageView icon;
            /**
             * Index into functionItems of the tile this holder shows; it is set again on every
             * bind.
             */
            public int position;
            TextView label;

            public ItemHolder(View itemView) {
                super(itemView);
                this.root = itemView;
                icon = (ImageView) itemView.findViewById(R.id.image);
                this.label = (TextView) itemView.findViewById(R.id.text);
                this.root.setOnClickListener(clickListener);
            }
        }

        public ItemAdapter() {
        }

        public void bindItem(ItemHolder viewHolder, int i) {
            viewHolder.position = i;
            // The modulo keeps the index inside functionItems: with four items, i = 2 stays 2, and
            // an index of 5 would wrap to 1.
            viewHolder.position %= functionItems.length;
            viewHolder.icon.setImageResource(functionItems[viewHolder.position].iconRes);
            viewHolder.label.setText(functionItems[viewHolder.position].text);
            // Tagging the root with its holder lets code that only has the tapped view reach the
            // holder's position.
            viewHolder.root.setTag(viewHolder);
        }

        /**
         * The view type argument is ignored; every tile uses the same item layout.
         */
        public ItemHolder createItem(ViewGroup viewGroup, int i) {
            return new ItemHolder(mLiLayoutInflater.inflate(R.layout.fragment_main_edit_rv_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return functionItems.length;
        }

        @Override
        public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((ItemHolder) viewHolder, i);
        }

        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItem(viewGroup, i);
        }
    }

    final void openBeautify() {
        MoreViewHideListener moreViewHideListener = new MoreViewHideListener();
        moreViewHideListener.setFromType(FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY);
        moreViewHideListener.open(this.context, false);
    }


    final void openSpeed() {
        MoreViewHideListener moreViewHideListener = new MoreViewHideListener();
        moreViewHideListener.setFromType(FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED);
        moreViewHideListener.open(this.context, false);
    }


    final void openSplitScreen() {
        Fragment_SplitScreen fragment_SplitScreen = new Fragment_SplitScreen();
        fragment_SplitScreen.setContext(this.context);
        FragmentNavigator.addFragment(fragment_SplitScreen, 0, 0, 0, 0);
    }

    /**
     * Anchors the window to the bottom of the screen and sets its width to the display width in
     * pixels, so on a display 1080 pixels wide the sheet is 1080 pixels wide.
     */
    private void dialogInit() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        int i = outMetrics.widthPixels;
        window.setWindowAnimations(R.style.AnimaDialogAdd);
        setDialogWidth(i);
    }

    /**
     * The changed attributes take effect on the window only once they are written back through
     * setAttributes.
     */
    private void setDialogWidth(int i) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = i;
        window.setAttributes(attributes);
    }

    /**
     * Unlike the other open methods, this one shows no screen itself; it hands the new fragment,
     * plus two callbacks built around this dialog, to dealAddRes.
     */
    public void openMultiJoint() {
        Fragment_MultiJoint fragment_MultiJoint = new Fragment_MultiJoint();
        fragment_MultiJoint.setContext(context);
        fragment_MultiJoint.dealAddRes(new MultiJointRunnable(this, fragment_MultiJoint), new EmptyRunnable(this));
    }

    @Override
    public void show() {
        super.show();
    }
}
