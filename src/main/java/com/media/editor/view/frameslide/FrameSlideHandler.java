/*
 * Runs the frame strip's message loop: each message code selects a branch that reads and writes
 * fields of the shared NewFrameSlideView directly and then usually redraws it. Codes 1004 and 1012
 * carry animation progress in the same arg1/arg2 format that SlideProgressAnimation posts. A
 * finished 1004 animation queues 1010, which runs the end-of-animation seek for the current
 * animMode. A clip reorder is committed by 1011, which queues 1013 to clear sortChanged 20 ms
 * later. Code 1014 reposts itself to animate the drop highlight until it is stopped.
 */
package com.media.editor.view.frameslide;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.ClipInfo;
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
		// Codes without a case here are ignored.
		switch (m.what) {
		// 自动滚动：1000 向右，1001 向左（AutoDragThread 每 20 ms 发一次）
		case 1000:
		case 1001:
			// For example, with autoDragSpeed 15, code 1000 scrolls to scrollOffset + 15 and code
			// 1001 scrolls to scrollOffset − 15.
			int step = m.what == 1000 ? frameSlideView.autoDragSpeed : -frameSlideView.autoDragSpeed;
			frameSlideView.scrollView.smoothScrollTo(frameSlideView.scrollOffset + step, 0);
			frameSlideView.isAutoScrolling = true;
			// A trim keeps following the held finger: the scrolled distance is added to the drag
			// offset, and a refused drag stops the auto-scroll.
			if (frameSlideView.isTrimLeft || frameSlideView.isTrimRight) {
				frameSlideView.trimExtraOffset += step;
				// The horizontal drag is the finger's distance from touch-down plus the scroll
				// added so far; for example, touchX 100, autoDragX 300 and trimExtraOffset 40 give
				// 240.
				boolean ok = frameSlideView.handleDrag((int) (frameSlideView.autoDragX - frameSlideView.touchX + frameSlideView.trimExtraOffset),
						(int) (frameSlideView.autoScrollY - frameSlideView.touchY));
				if (!ok) {
					frameSlideView.finishDrag();
				}
			}
			frameSlideView.invalidate();
			break;
		// 平移后 刷新数据
		case 1004:
			// arg1 is the progress so far and arg2 is 1 only on the final frame.
			boolean finished = m.arg2 == 1;
			int x = m.arg1;
			frameSlideView.animProgress = x;
			if (finished) {
				// On the final frame the exact target is used instead of the truncated arg1.
				frameSlideView.animProgress = frameSlideView.animTarget;
				frameSlideView.mHandler.sendEmptyMessageAtTime(1010, 5);
			}
			frameSlideView.invalidate();
			break;
		// 添加按钮
		case 1005:

			{
				// Without a fragment the click does nothing, but the events below are still
				// logged.
				if (frameSlideView.fragment != null) {
					frameSlideView.fragment.onAddClick();
					Log.d("mtest", "addBtn");
				}

				if (!MediaApplication.isStatDisabled())
					EventTracker.onEvent(frameSlideView.getContext(), "qhme_fragment_edit_btn_add");

				EventLogger.logEventWithContext(frameSlideView.getContext(), "qhme_video_all_add");

			}
			break;
		// 重置滚动状态
		case 1007:
			frameSlideView.isAutoScrolling = false;
			frameSlideView.isDragIntent = false;
			frameSlideView.isLongPressed = false;
			break;
		// 处理各种状态回调
		case 1010:
			frameSlideView.isAnimating2 = false;
			// The lift animation of a reorder (mode 105) ends with the dragged item centred.
			if (frameSlideView.isReordering && frameSlideView.animMode == 105) {
				frameSlideView.centerDraggedItem();
			}
			// Mode 104 treats needSeekTime 0 as "no seek" and resets it to 0 after seeking.
			if (frameSlideView.animMode == 104) {
				if (frameSlideView.dragPosition != null
						&& frameSlideView.needSeekTime != 0) {
					if (frameSlideView.movieFrameListener != null)
						frameSlideView.movieFrameListener.onSeek(frameSlideView.needSeekTime);
					frameSlideView.needSeekTime = 0;
				}
			} else if (frameSlideView.animMode == 107) {
				// Mode 107 accepts 0 as a valid seek time and uses -1 as "no seek" instead.
				if (frameSlideView.dragPosition != null
						&& frameSlideView.needSeekTime >= 0) {
					if (frameSlideView.movieFrameListener != null)
						frameSlideView.movieFrameListener.onSeek(frameSlideView.needSeekTime);
					frameSlideView.needSeekTime = -1;

				}
				// The trim offsets are cleared whether or not a seek happened.
				frameSlideView.dataController.trimOffset = 0;
				frameSlideView.trimExtraOffset = 0;
			}
			frameSlideView.invalidate();
			break;
		// 改变转场和片段的排序顺序
		case 1011:
			// For each slot i found in clipOrderMap, index gets the slot and sorts gets the
			// original index. For example, the map {0→1, 1→0} gives index [0,1] and sorts [1,0],
			// and changed becomes true.
			List<Integer> sorts = new ArrayList<Integer>();
			List<Integer> index = new ArrayList<Integer>();
			boolean changed = false;
			for (int i = 0; i < frameSlideView.dataController.getClipInfos()
					.size(); i++) {
				if (frameSlideView.clipOrderMap
						.containsKey(i)) {
					sorts.add(frameSlideView.clipOrderMap
							.get(i));
					index.add(i);
					if (frameSlideView.clipOrderMap.get(i) != i) {
						changed = true;
					}
				}
			}
			// The selected clip is captured by reference before sortClips moves it, so its new
			// position can be found again afterwards.
			if (changed) {
				// 保存selectIndex entity
				ClipInfo clipInfo = frameSlideView.dataController
						.getClipInfo(frameSlideView.dataController
								.getSelectedIndex());
				// The dragged clip ends in slot swapFromIndex; the order map gives the index it
				// started from. It moves from there to that slot.
				int movedFrom = frameSlideView.clipOrderMap.get(frameSlideView.swapFromIndex);
				int movedTo = frameSlideView.swapFromIndex;
				// 转场变换索引位置
				EditorController.getInstance()
						.updateTransitionBySort(movedFrom, movedTo);
				// 片段换索引位置
				EditorController.getInstance().sortClips(movedFrom, movedTo);

				if (frameSlideView.fragment != null) {
					frameSlideView.fragment.onClipMoved(index, sorts, movedFrom, movedTo);
				}

				// 根据保存的entity 恢复selectIndex
				if (clipInfo != null) {
					// The clips are matched by reference; if no clip matches, the selected index
					// is left as it is.
					for (int i = 0; i < frameSlideView.dataController
							.getClipInfos().size(); i++) {
						if (clipInfo == frameSlideView.dataController
								.getClipInfos().get(i)) {
							frameSlideView.dataController
									.setSelectedIndex(i);
							break;
						}
					}
				}
			}

			// The seek to the swap target's start time also runs when the order did not change.
			PlayerLayoutControler MV = PlayerLayoutControler
					.getInstance();
			if (MV != null) {
				long currentTime = editor_context.getInstance()
						.getClipStartTime(frameSlideView.swapTargetClip);
				MV.seekTo(currentTime);
				if (frameSlideView.movieFrameListener != null)
					frameSlideView.movieFrameListener.onSeek(currentTime);

			}

			frameSlideView.sortChanged = true;
			// sortChanged stays true until 1013 arrives about 20 ms later.
			frameSlideView.mHandler.sendEmptyMessageDelayed(1013, 20);

			frameSlideView.invalidate();

			break;
		// Same progress format as 1004, but the final frame ends the swap and removes the drop
		// highlight instead of queueing 1010.
		case 1012:
			boolean finished2 = m.arg2 == 1;
			x = m.arg1;
			frameSlideView.animProgress = x;
			if (finished2) {
				frameSlideView.animProgress = frameSlideView.animTarget;
				frameSlideView.isSwapping = false;
				frameSlideView.setDropHighlight(-1);
			}
			frameSlideView.invalidate();
			break;

		case 1013:
			frameSlideView.sortChanged = false;
			break;
		case 1014:
			finished2 = m.arg2 == 1;
			// Each tick adds highlightStep to dropHighlightX, wraps it to 0 once it exceeds the
			// clip length, and reposts after highlightBase ms. For example, with step 50 and
			// length 1000, the value 1000 is kept and the next value, 1050, wraps to 0.
			if (!finished2 && frameSlideView.dropHighlightIndex >= 0) {
				frameSlideView.dropHighlightX += frameSlideView.highlightStep;
				int clipDur = frameSlideView.dataController
						.getClipLength(frameSlideView.dropHighlightIndex);
				if (frameSlideView.dropHighlightX > clipDur) {
					frameSlideView.dropHighlightX = 0;
				}
				frameSlideView.mHandler.sendEmptyMessageDelayed(
						1014,
						frameSlideView.highlightBase);
				frameSlideView.invalidate();
			} else {
				// Removing the pending 1014 messages stops the loop from arming itself again.
				frameSlideView.mHandler
						.removeMessages(1014);
				frameSlideView.dropHighlightX = -1;
				frameSlideView.dropHighlightIndex = -1;
				frameSlideView.invalidate();
			}
			break;
		case 1016:
			if (frameSlideView.fragment != null) {
				frameSlideView.fragment.addTailClip();
			}
			break;
		}

	}
}
