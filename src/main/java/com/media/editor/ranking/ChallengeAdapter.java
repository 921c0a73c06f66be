/*
 * Shows a list of image URLs as one cover image per row of a RecyclerView. setImages swaps in a
 * new list and rebinds every row, and the framework's onCreateViewHolder and onBindViewHolder hand
 * off to createHolder and bindImage. The Context given to the constructor serves both layout
 * inflation and image loading.
 */
package com.media.editor.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.util.ImageLoader;

import java.util.List;

public class ChallengeAdapter extends RecyclerView.Adapter {

	class ChallengeViewHolder extends RecyclerView.ViewHolder {
		// 图片
		private ImageView coverImage;

		public ChallengeViewHolder(@NonNull View itemView) {
			super(itemView);
			coverImage = itemView.findViewById(R.id.image_cover);
		}
	}

	private List<String> imageList;
	private Context context;

	public ChallengeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns without touching the ImageView when the list is null or empty or the URL at this
	 * position is empty; otherwise it hands the URL, the target view and the prize drawable to
	 * ImageLoader.
	 */
	public void bindImage(@NonNull ChallengeViewHolder holder, int position) {
		if (imageList == null || imageList.size() <= 0) {
			return;
		}
		String imgUrl = imageList.get(position);
		if(imgUrl.isEmpty()) {
			return;
		}
		ImageLoader.loadUrlSimple(context, imgUrl, holder.coverImage, R.drawable.challenge_popup_prize_img);
	}

	@NonNull
	public ChallengeViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_challenge, parent, false);
		return new ChallengeViewHolder(view);
	}

	/**
	 * Stores the caller's list reference, not a copy; null is allowed and counts as zero rows.
	 */
	public void setImages(List<String> images) {
		imageList = images;
		notifyDataSetChanged();
	}


	@Override
	public int getItemCount() {
		if (imageList == null) {
			return 0;
		}
		return imageList.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder here comes from createHolder, which builds only ChallengeViewHolder, so the
        // cast holds.
        ChallengeViewHolder viewHolder = (ChallengeViewHolder) holder;
		bindImage(viewHolder, position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
}
