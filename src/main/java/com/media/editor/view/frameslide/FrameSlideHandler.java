package com.media.editor.view.frameslide;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;

import java.util.ArrayList;
import java.util.List;

/**
 * 底下FrameSlideView的Handler,主要处理消息
 * 
 * 
 */
class FrameSlideHandler extends Handler {

	final NewFrameSlideView frameSlideView;

	FrameSlideHandler(NewFrameSlideView view) {
		this.frameSlideView = view;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		// 自动滚动，位置增加
		case 1000:
			int widthEndValue;
			// Only one of timeline scroll, image drag or transition drag advances per tick, in
			// that priority order; transition drag uses a fixed 10 px step.
			if (frameSlideView.scrollTimeline) {
				// timeline
				widthEndValue = frameSlideView.scrollPosition
						+ (int) frameSlideView.scrollStep;
				frameSlideView.scrollView.smoothScrollTo(widthEndValue, 0);
				frameSlideView.scrollOffset += frameSlideView.scrollStep;

			} else if (frameSlideView.dragImage) {
				// 图片
				frameSlideView.imageOffset += frameSlideView.scrollStep;
				frameSlideView.updateImageDrag();
			}

			else if (frameSlideView.dragTransition) {// 拖拽转场
				// timeline
				widthEndValue = frameSlideView.scrollPosition + 10;
				frameSlideView.scrollView.smoothScrollTo(widthEndValue, 0);
				frameSlideView.scrollOffset += 10;
			}

			frameSlideView.hasAutoScrolled = true;

			// Auto-scroll stops once the dragged item's content position no longer lines up with
			// the finger's view position.
			if (frameSlideView.dragClip || frameSlideView.sortMode) {
				int realEnd = (int) (frameSlideView.scrollOffset + frameSlideView.imageOffset - frameSlideView.dragStartX);
				int viewStart = (int) (frameSlideView.touchX - frameSlideView.touchOffsetX);
				if (!frameSlideView.isInRange(realEnd, viewStart)) {
					frameSlideView.stopAutoScroll();
				}
			}
			frameSlideView.invalidate();
			break;
		// 自动滚动，位置减少
		case 1001:
			// This mirrors 1000 with the sign reversed, and both must stay symmetric.
			if (frameSlideView.scrollTimeline) {
				widthEndValue = frameSlideView.scrollPosition
						- (int) frameSlideView.scrollStep;
				frameSlideView.scrollView.smoothScrollTo(widthEndValue, 0);
				frameSlideView.scrollOffset -= frameSlideView.scrollStep;

			} else if (frameSlideView.dragImage) {
				// 图片
				frameSlideView.imageOffset -= frameSlideView.scrollStep;
				frameSlideView.updateImageDrag();
			}

			else if (frameSlideView.dragTransition) // 拖拽转场
			{

				// timeline
				widthEndValue = frameSlideView.scrollPosition - 10;
				frameSlideView.scrollView.smoothScrollTo(widthEndValue, 0);
				frameSlideView.scrollOffset -= 10;
			}

			frameSlideView.hasAutoScrolled = true;

			if (frameSlideView.dragClip || frameSlideView.sortMode) {
				int realEnd = (int) (frameSlideView.scrollOffset + frameSlideView.imageOffset - frameSlideView.dragStartX);
				int viewStart = (int) (frameSlideView.touchX - frameSlideView.touchOffsetX);
				if (!frameSlideView.isInRange(realEnd, viewStart)) {
					frameSlideView.stopAutoScroll();
				}
			}
			frameSlideView.invalidate();
			break;
		// 平移后 刷新数据
		case 1004:
			boolean finished = m.arg2 == 1;
			int x = m.arg1;
			frameSlideView.animX = x;
			// On the last frame the animation position snaps to targetX to absorb rounding from
			// the int progress.
			if (finished) {
				frameSlideView.animX = frameSlideView.targetX;
				// sendEmptyMessageAtTime takes an absolute uptime, so a time of 5 is already past
				// and 1010 is handled as soon as possible.
				frameSlideView.mHandler.sendEmptyMessageAtTime(1010, 5);
			}
			frameSlideView.invalidate();
			break;
		// 添加按钮
		case 1005:

			if (!frameSlideView.addDisabled) {
				if (frameSlideView.slideListener != null) {
					frameSlideView.slideListener.onAddClick();
					AudioEditFlags.addRequested = true;
					AudioEditFlags.editRequested = false;
					Log.d("mtest", "addBtn");
				}

				if (!MediaApplication.isTrackingDisabled())
					EventTracker.onEvent(frameSlideView.getContext(), "qhme_fragment_edit_btn_add");

				EventLogger.logEventWithContext(frameSlideView.getContext(), "qhme_video_all_add");

			}
			break;
		// 重置滚动状态
		case 1007:
			frameSlideView.autoScrollPending = false;
			frameSlideView.scrollTimeline = false;
			frameSlideView.dragClip = false;
			break;
		// 处理各种状态回调
		case 1010:
			frameSlideView.animating = false;
			if (frameSlideView.sortMode && frameSlideView.sortPending) {
				frameSlideView.sortPending = false;
				frameSlideView.finishSort();
			}
			// Mode 104 uses 0 to mean no pending seek, while mode 107 uses -1, so a seek to 0 is
			// allowed only in 107.
			if (frameSlideView.editMode == 104) {
				if (frameSlideView.currentClip != null
						&& frameSlideView.seekTime != 0) {
					if (frameSlideView.slideListener != null)
						frameSlideView.slideListener.onSeekTo(frameSlideView.seekTime);
					frameSlideView.seekTime = 0;
				}
			} else if (frameSlideView.editMode == 107) {
				if (frameSlideView.currentClip != null
						&& frameSlideView.seekTime >= 0) {
					if (frameSlideView.slideListener != null)
						frameSlideView.slideListener.onSeekTo(frameSlideView.seekTime);
					frameSlideView.seekTime = -1;

				}
				frameSlideView.timelineView.trimOffset = 0;
				frameSlideView.imageOffset = 0;
			}
			frameSlideView.invalidate();
			break;
		// 改变转场和片段的排序顺序
		case 1011:
			List<Integer> sorts = new ArrayList<Integer>();
			List<Integer> index = new ArrayList<Integer>();
			boolean changed = false;
			// Only positions present in sortMap are collected, and changed is set when any
			// position maps somewhere other than itself.
			for (int i = 0; i < frameSlideView.timelineView.getClipInfos()
					.size(); i++) {
				if (frameSlideView.sortMap
						.containsKey(i)) {
					sorts.add(frameSlideView.sortMap
							.get(i));
					index.add(i);
					if (frameSlideView.sortMap.get(i) != i) {
						changed = true;
					}
				}
			}
			if (changed) {
				// 保存selectIndex entity
				ClipInfo clipInfo = frameSlideView.timelineView
						.getClipInfo(frameSlideView.timelineView
								.getSelectedIndex());
				// 转场变换索引位置
				EditorController.getInstance()
						.updateTransitionBySort(
								frameSlideView.sortFrom,
								frameSlideView.sortTo);
				// 片段换索引位置
				EditorController.getInstance().sortClips(
						frameSlideView.sortFrom,
						frameSlideView.sortTo);

				if (frameSlideView.slideListener != null) {
					frameSlideView.slideListener.onClipsReordered(index, sorts,
							frameSlideView.sortFrom,
							frameSlideView.sortTo);
				}

				// 根据保存的entity 恢复selectIndex
				if (clipInfo != null) {
					for (int i = 0; i < frameSlideView.timelineView
							.getClipInfos().size(); i++) {
						if (clipInfo == frameSlideView.timelineView
								.getClipInfos().get(i)) {
							frameSlideView.timelineView
									.setSelectedIndex(i);
							break;
						}
					}
				}
			}

			PlayerLayoutControler MV = PlayerLayoutControler
					.getInstance();
			if (MV != null) {
				long currentTime = editor_context.getInstance()
						.getClipStartTime(frameSlideView.sortTo);
				MV.seekTo(currentTime);
				if (frameSlideView.slideListener != null)
					frameSlideView.slideListener.onSeekTo(currentTime);

			}

			// sortChanged stays true for about 20 ms until 1013 clears it.
			frameSlideView.sortChanged = true;
			frameSlideView.mHandler.sendEmptyMessageDelayed(1013, 20);

			frameSlideView.invalidate();

			break;
		case 1012:
			boolean finished2 = m.arg2 == 1;
			x = m.arg1;
			frameSlideView.animX = x;
			if (finished2) {
				frameSlideView.animX = frameSlideView.targetX;
				frameSlideView.dragTransition = false;
				frameSlideView.updateTransitionDrag(-1, -1);
			}
			frameSlideView.invalidate();
			break;

		case 1013:
			frameSlideView.sortChanged = false;
			break;
		case 1014:
			finished2 = m.arg2 == 1;
			// This loop reposts itself every loopDelay, and the position wraps to 0 after passing
			// the clip length. Any message with arg2 = 1, or a negative clip index, stops it and
			// resets both values to -1.
			if (!finished2 && frameSlideView.loopClipIndex >= 0) {
				frameSlideView.loopPosition += frameSlideView.loopStep;
				int clipDur = frameSlideView.timelineView
						.getClipLength(frameSlideView.loopClipIndex);
				if (frameSlideView.loopPosition > clipDur) {
					frameSlideView.loopPosition = 0;
				}
				frameSlideView.mHandler.sendEmptyMessageDelayed(
						1014,
						frameSlideView.loopDelay);
				frameSlideView.invalidate();
			} else {
				frameSlideView.mHandler
						.removeMessages(1014);
				frameSlideView.loopPosition = -1;
				frameSlideView.loopClipIndex = -1;
				frameSlideView.invalidate();
			}
			break;
		case 1016:
			if (frameSlideView.slideListener != null) {
				frameSlideView.slideListener.onRefreshRequest();
			}
			break;
		}

	}
}
