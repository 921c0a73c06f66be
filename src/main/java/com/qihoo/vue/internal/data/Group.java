/*
 * Keeps an ordered list of distinct elements under a random UUID id, and reports changes to the
 * PropertyNotifier inherited from PropertyData when one has been set. append, insert and remove by
 * index change the list first and then call the matching notifier method with this group. split
 * and the update and set methods leave the list alone and only notify, and only for an element
 * already present (for split, an index in range). Without a notifier the list still changes, but
 * nothing is reported.
 */
package com.qihoo.vue.internal.data;

import com.qihoo.vue.configs.QhClip;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class Group<T> extends PropertyData{
	private List<T> mData;
	private String mId;

	public Group() {
		this.mData = new LinkedList<T>();
		// A fresh random id for each instance, so two groups with equal contents still differ by
		// getId().
		this.mId = UUID.randomUUID().toString();
	}

	public void append(T elem) {
		// Duplicates by equals() are ignored and not reported, so append never holds an element
		// twice.
		if (!this.mData.contains(elem)) {
			this.mData.add(elem);
			if (mNotifyProperty != null) {
				mNotifyProperty.append(this, elem);
			}
		}
	}

	public void clear() {
		this.mData.clear();
	}

	public boolean contains(T element) {
		return mData.contains(element);
	}

	public T get(int index) {
		return this.mData.get(index);
	}

	public String getId() {
		return this.mId;
	}

	public int indexOf(T element) {
		return this.mData.indexOf(element);
	}

	public void insert(int index, T elem) {
		// An element already present is moved: it is removed first, so index counts positions
		// after that removal. For example, inserting a at 2 in [a,b,c] gives [b,c,a]. List.add
		// throws if index exceeds the size after removal.
		if (this.mData.contains(elem)) {
			this.mData.remove(elem);
		}
		this.mData.add(index, elem);
		if (mNotifyProperty != null) {
			mNotifyProperty.insert(this, index, elem);
		}
	}

	public void remove(int index) {
		// An out-of-range index is ignored silently instead of throwing.
		if (this.mData.size() > index && index >= 0) {
			this.mData.remove(index);
			if (mNotifyProperty != null) {
				mNotifyProperty.remove(this, index);
			}
		}
	}

	public void remove(T element) {
		if (this.mData.contains(element)) {
			this.mData.remove(element);
		}
	}

	/**
	 * Takes a QhClip rather than T, and notifies only when that clip equals an element of this
	 * group.
	 */
	public void setVideoMirror(QhClip element) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.setVideoMirror(this, element);
			}
		}
	}

	public void setVideoRotate(QhClip element) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.setVideoRotate(this, element);
			}
		}
	}

	public int size() {
		return this.mData.size();
	}

	/**
	 * Only checks the index and notifies; the list is left unchanged, and delta is passed through
	 * as given.
	 */
	public void split(int index, long delta) {
		if (this.mData.size() > index && index >= 0) {
			if (mNotifyProperty != null) {
				mNotifyProperty.split(this, index, delta);
			}
		}
	}

	public void update(T element) {
		if (this.mData.contains(element)) {
			notifyPropertyChanged();
		}
	}

	public void updateFocusChange(T element) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.updateFocusChange(this, element);
			}
		}
	}

	public void updatePipAniam(T element) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.updatePipAnima(this, element);
			}
		}

	}

	public void updatePipDig(T element) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.updatePipDig(this, element);
			}
		}

	}

	public void updatePipMirror(T element) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.updatePipMirror(this, element);
			}
		}

	}

	public void updatePipShape(T element) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.updatePipShape(this, element);
			}
		}

	}

	public void updateVideoType(T element, ConfigUpdateVideoType type) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.updateVideoType(this, element, type);
			}
		}

	}

	public void updateVolume(T element) {
		if (this.mData.contains(element)) {
			if (mNotifyProperty != null) {
				mNotifyProperty.updateVolume(this, element);
			}
		}
	}
}
