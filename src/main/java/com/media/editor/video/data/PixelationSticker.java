/*
 * Clones by deep-copying into a fresh PixelationSticker, passing false.
 */
package com.media.editor.video.data;

public class PixelationSticker extends BaseSticker {

	@Override
	public BaseSticker clone() {
		   return deepCopyTo(new PixelationSticker(), false);
	}
}
