/*
 * Shows one bitmap from the AI subtitle list over the player; a tap selects it, and a selected
 * subtitle can be dragged vertically. setImageBitmap must run after inflation: it binds the view
 * to one list entry and places the area using the first entry's bottom ratio. At most one entry in
 * the list is selected at a time. A finished drag writes a single bottom ratio back to every
 * entry.
 */
package com.media.editor.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.media.editor.R;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.DensityUtil;

public class PlayerAISubtitleBmpView extends RelativeLayout {

	private ImageView		ivAISubtitle;
	private View				areaSubtitle;
	private View				vlineOut;
	private ImageView		ivEdit;
	private RecordSubtitleStickerNew		mItem;
	OnAISubtitleListener mListener = null;
	MediaData 		mMediaData;
	private float	oldY = 0.0f;
	private float	mYDown = 0.0f;
	private float	mXDown = 0.0f;
	private float	translateY = 0.0f;
	
	public PlayerAISubtitleBmpView(Context context) {
		super(context);
	}
	public PlayerAISubtitleBmpView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	/**
	 * Shows the outline and edit icon only while selected, then reports the state to the listener
	 * if one is set.
	 */
	private void dealSelState() {
		if(mItem.bSel) {
			vlineOut.setVisibility(View.VISIBLE);
			ivEdit.setVisibility(View.VISIBLE);
		}
		else {
			vlineOut.setVisibility(View.GONE);
			ivEdit.setVisibility(View.GONE);
		}
		if (mListener!=null){
			mListener.onAISubtitleUpdate(mItem.bSel );
		}
	}
	
	public void onAreaClick() {
		// The new state is read before the loop clears every entry, mItem included, so a tap
		// toggles this item and deselects the rest.
		boolean bselNew = !mItem.bSel;
		for(int i = 0; i < mMediaData.mlstAISubtilte.size(); i++) {
			mMediaData.mlstAISubtilte.get(i).bSel = false;
		}
		mItem.bSel = bselNew;
		dealSelState();
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		areaSubtitle = findViewById(R.id.record_ai_subtitle_area);
		ivAISubtitle = (ImageView)findViewById(R.id.iv_record_ai_subtitle);
		vlineOut = findViewById(R.id.line_out);
		ivEdit = (ImageView)findViewById(R.id.iv_edit);
		
		ivEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onAreaClick();
			}
		});
		
		vlineOut.setVisibility(View.GONE);
		ivEdit.setVisibility(View.GONE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);     
	}
	
	public void setImageBitmap(Bitmap bmp,MediaData data,int iUseIndex) {
		mMediaData = data;
		mItem = mMediaData.mlstAISubtilte.get(iUseIndex);
		ivAISubtitle.setImageBitmap(bmp);
		// The int cast covers only the product: with a 1000 px surface and ratio 0.2 the area sits
		// at -200 plus the 29dp pixel value, which updateBottomRate later inverts.
		translateY =  (int)(- PlayerLayoutControler.getInstance().getSurfaceViewHeight()
				* mMediaData.mlstAISubtilte.get(0).fRatioToBottom) + DensityUtil.dip2px(getContext(), 29) ;
		areaSubtitle.setTranslationY(translateY);
		for(int i = 0; i < mMediaData.mlstAISubtilte.size(); i++) {
			mMediaData.mlstAISubtilte.get(i).bSel = false;
		}
		dealSelState();
	}
	
	public void onMoved(float offset) {
		translateY += offset;
		areaSubtitle.setTranslationY(translateY);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bret = super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			oldY = event.getY();
			mXDown = event.getX();
			mYDown = event.getY();
			
			// Only claim the gesture when it starts inside the subtitle area, padded vertically
			Rect rect = new Rect();
			Point globalOffset = new Point();
			getGlobalVisibleRect(rect,globalOffset);
			Rect rectChild = new Rect();
			areaSubtitle.getGlobalVisibleRect(rectChild);
			rectChild.top -= 30;
			rectChild.bottom += 30;
			
			// Touch coordinates are local to this view, so the global offset is added before
			// comparing them with the child's global rectangle.
			if (rectChild.contains( (int)event.getX()+globalOffset.x , (int)event.getY()+globalOffset.y)) { 
			} else {
				return false;
			}
	
			// Returning true on DOWN keeps MOVE and UP events coming to this view; returning false
			// lets the touch pass through.
			return	true;
		case MotionEvent.ACTION_MOVE:
			// oldY advances on each event, so every offset is the step since the last move.
			if(mItem.bSel) {
				onMoved(event.getY() - oldY);
				oldY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// An UP within 10 px of the DOWN point on both axes counts as a tap; otherwise a drag
			// of a selected item saves its position.
			if( Math.abs(event.getX() - mXDown) < 10 && Math.abs(event.getY() - mYDown) < 10) {
				onAreaClick();
			} else {
				if(mItem.bSel) {
					updateBottomRate();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		return	bret;
	}
	public void updateBottomRate() {
		// Example: with a 1000 px surface, translateY -113 and 29dp at 87 px, f = (113+87)/1000 =
		// 0.2; max keeps f from going negative.
		float f = Math.max(0, - translateY + DensityUtil.dip2px(getContext(), 29)) / PlayerLayoutControler.getInstance().getSurfaceViewHeight();
		for(int i = 0; i < mMediaData.mlstAISubtilte.size(); i++) {
			 mMediaData.mlstAISubtilte.get(i).fRatioToBottom = f;
		}
	}
	public void setAISubtitleListener(OnAISubtitleListener listener) {
		mListener = listener;
	}
}
