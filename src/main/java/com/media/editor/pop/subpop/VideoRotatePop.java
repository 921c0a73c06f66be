/*
 * Builds a popup menu of three rotation entries: VIDEO_ROTATE_90, VIDEO_ROTATE_HORI and
 * VIDEO_ROTATE_VERT. Each entry is an OpraBean holding a label, a selector drawable and an edit
 * type. The constructor fills the list through initData and hands it to the inherited adapter.
 * onItemSelected looks up the tapped entry by position and branches on its edit type.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoRotatePop extends LayoutPop {
	private List<OpraBean> datas;
	public VideoRotatePop(Context context) {
		super(context);
		// backButton and adapter are inherited fields used right after super(context), so both
		// must be non-null once the super constructor returns.
		backButton.setImageResource(R.drawable.back_second_selector);
		initData();
		// initData must run first, because datas stays null until it does.
		adapter.setData(datas);
	}

	private void initData() {
		datas = new ArrayList<OpraBean>();
		OpraBean ob = new OpraBean();
		ob.setName(ResourceUtil.getStringResource(R.string.turn_90));
		ob.setResId(R.drawable.video_rotate_90_selector);
		ob.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_ROTATE_90);
		datas.add(ob);

		ob = new OpraBean();
		ob.setName(ResourceUtil.getStringResource(R.string.fragment_pic_edit4));
		ob.setResId(R.drawable.video_rotate_hori_selector);
		ob.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_ROTATE_HORI);
		datas.add(ob);

		ob = new OpraBean();
		ob.setName(ResourceUtil.getStringResource(R.string.fragment_pic_edit5));
		ob.setResId(R.drawable.video_rotate_vert_selector);
		ob.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_ROTATE_VERT);
		datas.add(ob);
	}

	@Override
	public void onCreateContent() {
	}

	@Override
	public void onBindContent() {

	}

	@Override
	protected void onItemSelected(int position) {
		// position indexes datas in the order initData added entries: 0 is VIDEO_ROTATE_90, 1 is
		// HORI and 2 is VERT. Any other position throws from List.get.
		if(OnEditPopListener.EDIT_TYPE.VIDEO_ROTATE_90 == datas.get(position).getEditType()){

		}else if(OnEditPopListener.EDIT_TYPE.VIDEO_ROTATE_HORI == datas.get(position).getEditType()){

		}else if(OnEditPopListener.EDIT_TYPE.VIDEO_ROTATE_VERT == datas.get(position).getEditType()){

		}else{

		}
	}
}
