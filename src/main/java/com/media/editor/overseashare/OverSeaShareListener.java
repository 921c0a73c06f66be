/*
 * Callbacks a share flow reports through: a typed event, a typed event with an int progress, and a
 * typed error, each with extra arguments.
 */
package com.media.editor.overseashare;

public interface OverSeaShareListener {
	public void onShareEvent(final OverSeaShareTypeEnum type,
                             final Object... param);

	public void onShareEvent(final OverSeaShareTypeEnum type, int progress,
                             final Object... param);

	public void onShareError(final OverSeaShareTypeEnum type,
                             final Object... param);
}
