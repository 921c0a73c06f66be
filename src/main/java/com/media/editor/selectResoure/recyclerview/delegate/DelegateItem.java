package com.media.editor.selectResoure.recyclerview.delegate;

/**
 * Marks the items an AdapterDelegate shows.
 */
public interface DelegateItem {
}
