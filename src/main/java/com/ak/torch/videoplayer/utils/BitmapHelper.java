/*
 * Decodes an image file at reduced resolution. A first pass reads only the bounds,
 * SampleSizeCalculator derives the sample size for the requested size, and a second pass decodes
 * with it. Failures yield null.
 */
package com.ak.torch.videoplayer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ak.base.log.Log2;
import com.ak.base.utils.DeviceUtils;

import java.io.File;

public class BitmapHelper {

	private BitmapHelper() {
	}

	private static volatile BitmapHelper instance;

	public static BitmapHelper getInstance() {
		if (instance == null) {
			synchronized (BitmapHelper.class) {
				if (instance == null) {
					instance = new BitmapHelper();
				}
			}
		}
		return instance;
	}

	public static Bitmap decodeSampledBitmap(File file, int width, int height) {
		Bitmap bitmap = null;
		try {
			// A missing file or a non-positive size returns null without decoding.
			if (file == null || !file.exists() || width <= 0 || height <= 0) {
				Log2.warn("BitmapHelper:illegal arguments, with:" + width + " height:" + height);
				return bitmap;
			}
			// The target size is divided by density first, so 900 by 600 at density 3 becomes 300
			// by 200.
			final int tmpWidth = (int) (width / DeviceUtils.getDensity());
			final int tmpHeight = (int) (height / DeviceUtils.getDensity());
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			final int scale = SampleSizeCalculator.calculate(options, tmpWidth, tmpHeight);
			final BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), sampleOptions);
		} catch (Throwable e) {
			Log2.error(e);
		}
		return bitmap;
	}
}
