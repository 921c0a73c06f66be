/*
 * List adapter for TemplateData items that inflates item_media_recorder_template rows and sizes
 * their cover and gradient views. getView sets only layout sizes and binds no text or image. Rows
 * reuse a ViewHolder stored in the view tag.
 */
package com.media.editor.mediarecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.video.template.TemplateData;

import java.util.List;

public class TemplateAdapter extends BaseAdapter {

	private Context context;
	private List<TemplateData> templates;

	public TemplateAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list reference as is and asks the attached view to redraw.
	 */
	public void setData(List<TemplateData> data) {
		this.templates = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return templates == null ? 0 : templates.size();
	}

	@Override
	public Object getItem(int position) {
		return templates == null ? null : templates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_media_recorder_template, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// templates is non-null here, because getCount returns 0 while it is null.
		TemplateData bean = templates.get(position);
		if (bean != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.templateCover.getLayoutParams();
			// Two columns share the screen width minus 45 dp. For example, at 1080 px wide and
			// density 3 each is (1080 - 135) / 2 = 472 px.
			params.width = (int) ((context.getResources().getDisplayMetrics().widthPixels - 45 * context.getResources().getDisplayMetrics().density) / 2);
			// The gradient copies the cover's params after the width is set, then gets a fixed 90
			// dp height, for example 270 px at density 3.
			FrameLayout.LayoutParams gradientParams = new FrameLayout.LayoutParams(params);
			gradientParams.height = (int) (90 * context.getResources().getDisplayMetrics().density);
			holder.gradientImg.setLayoutParams(gradientParams);
			// The cover comes out square, with height equal to width.
			params.height = params.width;
			holder.templateCover.setLayoutParams(params);
		}
		return convertView;
	}

    class ViewHolder {
		public ImageView templateCover;
		public TextView titleTv;
		public TextView descriptionTv;
		public ImageView gradientImg;

        public ViewHolder(View view) {
            templateCover = (ImageView) view.findViewById(R.id.template_cover);
			titleTv = (TextView) view.findViewById(R.id.template_title);
			descriptionTv = (TextView) view.findViewById(R.id.template_description);
			gradientImg = (ImageView) view.findViewById(R.id.template_gradient);
        }
    }
}
