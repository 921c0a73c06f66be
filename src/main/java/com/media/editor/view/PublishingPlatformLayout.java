/*
 * Fills a vertical RecyclerView with publish-platform rows, grouped under title and spacer rows,
 * and shows each platform's publish state. The constructor builds the layout manager and an inner
 * GalleryAdapter. setPlatforms hands a list to that adapter, which adds the extra rows, and
 * refresh redraws every row at once. Each row's kind is chosen by comparing its g() value with the
 * adapter's type constants, and each kind has its own holder and layout.
 */
package com.media.editor.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.publish.PublishPlatformData;

import java.util.ArrayList;
import java.util.List;

public class PublishingPlatformLayout {

	private RecyclerView initView;
	private GalleryAdapter adapter;
	
	public PublishingPlatformLayout(Context context,View view){
		init(context,view);
	}
	
	private void init(Context context,View view){
		// The passed view must be a RecyclerView, or this cast throws ClassCastException.
		this.initView = (RecyclerView)view;
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		initView.setLayoutManager(linearLayoutManager);
		adapter = new GalleryAdapter(context);
		adapter.setOnItemClickListener(new ItemClickListener(){

			@Override
			public void onItemClick(View view) {
				
			}
			
		});
		initView.setAdapter(adapter);
	}
	
	public void setPlatforms(List<PublishPlatformData> platforms){
		if(adapter!=null) adapter.setItems(platforms);
	}
	
	public void refresh(){
		if(adapter!=null) adapter.refreshItems();
	}
	
	public static interface ItemClickListener{
		public void onItemClick(View view);
	}
	
	/**
	 * Kept as an inner class, so the holders can reach itemClickListener at click time.
	 */
	public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private List<PublishPlatformData> items;
		private LayoutInflater inflater;;
		private final int ITEM_TYPE_PLATFORM = 0;
		private final int ITEM_TYPE_TITLE = 1;
		private final int ITEM_TYPE_EMPTY = 2;
		private ItemClickListener itemClickListener;
		
		public GalleryAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		// Inserts an empty row and a title row before the first platform of kind 2, and a title row at the top
		public void setItems(List<PublishPlatformData> items){
			// A copy of the caller's list is kept, so the extra rows stay out of the caller's
			// list and calling this again does not add them twice.
			this.items = items==null ? null : new ArrayList<PublishPlatformData>(items);
			// Both extra rows are made once and reused: small_video goes in twice. For input [A,
			// B(h()==2), C], the loop gives [A, empty, title, B, C], and the add at 0 gives
			// [title, A, empty, title, B, C]. With no h()==2 entry, only the top title is added.
			if(this.items!=null && this.items.size()>0){
				PublishPlatformData long_video = new PublishPlatformData();
				long_video.b(ITEM_TYPE_EMPTY);
				PublishPlatformData small_video = new PublishPlatformData();
				small_video.b(ITEM_TYPE_TITLE);
				for(int ii=0;ii<this.items.size();ii++){
					PublishPlatformData data = this.items.get(ii);
					if(data.h()==2){
						this.items.add(ii, long_video);
						this.items.add(ii+1, small_video);
						// The break stops the loop after the first match; without it, the loop
						// would meet B again one step later and insert more rows.
						break;
					}
				}
				this.items.add(0,small_video);
			} 
		}
		
		public void refreshItems(){
			// A null or empty list sends no change notice, so rows already on screen stay as they
			// are.
			if(this.items!=null && this.items.size()>0){
				notifyDataSetChanged();
			} 
		}
		
		public void setOnItemClickListener(ItemClickListener listener){
			itemClickListener = listener;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Inserted rows are told apart only by g(), so a platform entry whose g() equals a
			// type constant also shows as a title or spacer.
			if(items.get(position).g()==ITEM_TYPE_TITLE) return ITEM_TYPE_TITLE;
			if(items.get(position).g()==ITEM_TYPE_EMPTY) return ITEM_TYPE_EMPTY;
			return ITEM_TYPE_PLATFORM;
		}
		
		@Override
		public int getItemCount() {
			// A null list counts as zero rows, so RecyclerView never calls getItemViewType on it.
			if(items!=null) return items.size();
			return 0;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				final int position) {
			// Spacer rows use EmptyViewHolder and take no binding.
			if(holder instanceof TitleViewHolder){
				((TitleViewHolder) holder).titleText.setText("发布");
			} else if(holder instanceof PlatformViewHolder){
				((PlatformViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
				((PlatformViewHolder) holder).icon.setImageResource(items.get(position).getResId());
				((PlatformViewHolder) holder).name.setText(items.get(position).getName());
				// Only SUCCESS and ERROR hide the bar; any other state leaves it visible.
				PublishPlatformData.PublishState state = items.get(position).getState();
				if(state==PublishPlatformData.PublishState.LOADING){
					((PlatformViewHolder) holder).stateText.setText("发布中...");
				} else if(state==PublishPlatformData.PublishState.SUCCESS){
					((PlatformViewHolder) holder).stateText.setText("发布成功");
					((PlatformViewHolder) holder).progressBar.setVisibility(View.GONE);
				} else if(state==PublishPlatformData.PublishState.ERROR){
					((PlatformViewHolder) holder).stateText.setText("发布失败");
					((PlatformViewHolder) holder).progressBar.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			// Any type other than title or platform, in practice ITEM_TYPE_EMPTY, falls to the
			// spacer layout. Passing false leaves attaching the view to RecyclerView.
			if(viewType==ITEM_TYPE_TITLE){
				final View view = inflater.inflate(R.layout.publishing_item_title, parent,false);
				TitleViewHolder viewHolder = new TitleViewHolder(view);
				viewHolder.titleText = (TextView)view.findViewById(R.id.tvTitleName);
				return viewHolder;
			} else if(viewType==ITEM_TYPE_PLATFORM){
				final View view = inflater.inflate(R.layout.publishing_item, parent,false);
				PlatformViewHolder viewHolder = new PlatformViewHolder(view);
				viewHolder.icon = (ImageView)view.findViewById(R.id.ivPlatformIcon);
				viewHolder.name = (TextView)view.findViewById(R.id.tvPlatform);
				viewHolder.stateText = (TextView)view.findViewById(R.id.tvPublishState);
				viewHolder.progressBar = (ProgressBar)view.findViewById(R.id.pb_publish);
				return viewHolder;
			} else {
				final View view = inflater.inflate(R.layout.publishing_empty_item, parent,false);
				EmptyViewHolder viewHolder = new EmptyViewHolder(view);
				return viewHolder;
			}
		}

		class TitleViewHolder extends RecyclerView.ViewHolder {
			TextView titleText;
			public TitleViewHolder(final View view) {
				super(view);
			}
		}
		
		class PlatformViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
		    ImageView  icon;
		    TextView   name;
		    TextView   stateText;
		    ProgressBar progressBar;
		    public PlatformViewHolder(final View view) {
		        super(view);
		        // Only platform rows listen for clicks, and a null listener makes a click do
		        // nothing.
		        view.setOnClickListener(this);
		    }
			@Override
			public void onClick(View view) {
				if(itemClickListener!=null) itemClickListener.onItemClick(view);
			}

		}
		
		class EmptyViewHolder extends RecyclerView.ViewHolder {
			public EmptyViewHolder(final View view) {
				super(view);
			}
		}
	}
	
}
