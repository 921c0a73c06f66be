/*
 * Builds a popup menu of two style entries. Each is an OpraBean whose name is a fixed string and
 * whose icon and edit type reuse the VIDEO_COPY and VIDEO_TRIM values. The constructor builds the
 * list and passes it to the inherited adapter.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;

import java.util.ArrayList;
import java.util.List;

public class VideoStylePop extends LayoutPop {
	private List<OpraBean> datas;
	public VideoStylePop(Context context) {
		super(context);
		initData();
		// datas is created by initData on the line before; passing it earlier would hand the
		// adapter null.
		adapter.setData(datas);
	}

	private void initData() {
		datas = new ArrayList<OpraBean>();
		OpraBean ob = new OpraBean();
		ob.setName("风格一");
		ob.setResId(R.drawable.video_copy_selector);
		ob.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_COPY);
		datas.add(ob);

		ob = new OpraBean();
		ob.setName("风格二");
		ob.setResId(R.drawable.video_trim_selector);
		ob.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_TRIM);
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
	}
}
