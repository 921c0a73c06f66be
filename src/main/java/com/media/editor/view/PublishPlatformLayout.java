/*
 * Runs a view holder that shows a title above a five-column grid of publish platforms.
 * setPlatforms hands the list to the inner GalleryAdapter, which binds each cell's icon, name and
 * selected mark from PublishPlatformData. refresh redraws the grid only when the list is
 * non-empty. A click on any cell goes to the adapter's OnPlatformClickListener, a
 * PlatformClickListener built around this layout. Subclasses implement onPlatformSelected.
 */
package com.media.editor.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.selectResoure.recyclerview.GridSpaceItemDecoration;
import com.media.editor.publish.PublishPlatformData;

import java.util.List;

public abstract class PublishPlatformLayout extends BaseViewHolder {
	public interface OnPlatformClickListener {
		void onPlatformClick(View v) ;
	}

	private TextView titleView;
	RecyclerView recyclerView;
	private GalleryAdapter adapter;

	public PublishPlatformLayout(Context context, View itemView) {
		super(itemView);
		initViews(context, itemView);
	}

	private void initViews(Context context, final View v) {
		titleView = (TextView) v.findViewById(R.id.tvPublishPlatform);
		recyclerView = (RecyclerView) v.findViewById(R.id.rv_publish);
		// A span count of 5 matches the 5 passed to the item decoration.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 5) ;
		recyclerView.setLayoutManager(layoutManager);
		// 14 is passed through to the 5-column GridSpaceItemDecoration unchanged.
		recyclerView.addItemDecoration(new GridSpaceItemDecoration(5, 14));
		adapter = new GalleryAdapter(context);
		// One listener receives clicks from every cell.
		adapter.setOnItemClickListener(new PlatformClickListener(this));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Only stores the list reference; call refresh afterwards to redraw.
	 */
	public void setPlatforms(List<PublishPlatformData> platforms) {
		if (adapter != null) {
			adapter.setPlatforms(platforms);
		}
	}

	/**
	 * With a null or empty list nothing is notified, so switching to an empty list does not tell
	 * the grid to redraw.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.refresh();
		}
	}

	public void setTitle(String title) {
		// A null title keeps the previous text.
		if (titleView != null && title != null) {
			titleView.setText(title);
		}
	}
	public abstract void onPlatformSelected(int index)  ;

	public class GalleryAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;
		private PublishPlatformLayout.OnPlatformClickListener clickListener;
		private List<PublishPlatformData> platforms;

		public GalleryAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setPlatforms(List<PublishPlatformData> platforms) {
			this.platforms = platforms;
		}

		public void refresh() {
			if (platforms != null && platforms.size() > 0) {
				notifyDataSetChanged();
			}
		}

		public void setOnItemClickListener(OnPlatformClickListener mitemClickListener) {
			clickListener = mitemClickListener;
		}

		@Override
		public int getItemCount() {
			// A null list shows an empty grid.
			return platforms != null ? platforms.size() : 0;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createPlatformViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The cast holds because onCreateViewHolder always returns a PlatformViewHolder.
			bindPlatform((PlatformViewHolder) holder, position);
		}

		public void bindPlatform(PlatformViewHolder holder, final int index) {
			PublishPlatformData data = platforms.get(index);
			// Sets the mark in both cases because holders are recycled. A reused cell would
			// otherwise keep the previous item's mark.
			if (data.isSelected()) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectedIcon.setVisibility(View.GONE);
			}

			holder.icon.setImageResource(data.getResId());
			holder.nameText.setText(data.getName());
		}


		public PlatformViewHolder createPlatformViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the cell itself.
			View view = inflater.inflate(R.layout.publish_platform_item, parent, false);
			PlatformViewHolder platformViewHolder = new PlatformViewHolder(view);
			platformViewHolder.icon = (ImageView) view.findViewById(R.id.ivPlatform);
			platformViewHolder.nameText = (TextView) view.findViewById(R.id.tvPlatformName);
			platformViewHolder.selectedIcon = (ImageView) view.findViewById(R.id.ivPSelected);
			return platformViewHolder;
		}

		class PlatformViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
			ImageView icon;
			TextView nameText;
			ImageView selectedIcon;

			public PlatformViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// Passes only the clicked cell view, not its adapter position.
					clickListener.onPlatformClick(view);
				}
			}
		}

	}

}
