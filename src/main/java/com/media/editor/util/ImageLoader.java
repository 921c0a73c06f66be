/*
 * Wraps Glide behind static methods that load images from URLs, Uris, files and resource ids into
 * ImageViews, other Views or bitmap callbacks. Most methods first drop the request when context,
 * source or view is null or the URL is empty. They then build RequestOptions for size override,
 * crop, placeholder, error image and caching, and end in a Glide into or preload call. Many
 * overloads only forward to a few core loaders such as loadUrlSized, loadUrlSimple, loadResourceId
 * and loadUrlCached, while the listeners and targets in this package carry results back to
 * callers. It also encodes bitmaps to PNG, writes bytes to external storage, clears Glide's caches
 * and runs a small AsyncTask loader.
 */
package com.media.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.media.editor.R;
import com.media.editor.widget.RoundTransform;
import com.qihoo.qme_glue.QhMediaInfo;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageLoader {
   private static final String TAG = "ImageUtils";

   /**
    * Nothing happens when any argument is null or url is empty. defaultRes is shown while loading
    * and again on failure. asBitmap decodes a single frame, so animated sources appear still.
    */
   public static void loadBitmapUrl(Context context, String url, ImageView targetView, int defaultRes) {
      if(context != null && url != null && !url.isEmpty() && targetView != null) {
         RequestOptions requestOptions = (new RequestOptions()).placeholder(defaultRes).error(defaultRes);
         Glide.with(context).asBitmap().load(url).apply(requestOptions).into(targetView);
      }

   }

   /**
    * override with one value asks for a 224 by 224 result, and centerCrop fills that square by
    * trimming the longer side. The bitmap goes to a BitmapTargetSimple wrapping bitmapCallback;
    * with no context or an empty url, this method never passes the callback on.
    */
   public static void loadBitmapCallback(Context context, String url, BitmapReadyCallback bitmapCallback) {
      if(context != null && !TextUtils.isEmpty(url)) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.override(224);
         requestOptions.centerCrop();
         Glide.with(context).asBitmap().load(url).apply(requestOptions).into(new BitmapTargetSimple(bitmapCallback));
      }

   }

   /**
    * Works like loadBitmapCallback but is sized to reqWidth by reqHeight and delivered through a
    * BitmapTargetWithRequest. For example, 300 and 200 scale a 1200 by 1200 source to 300 by 300
    * and then trim it to 300 by 200.
    */
   public static void loadBitmapAsync(Context context, String url, int reqWidth, int reqHeight, BitmapReadyCallback bitmapCallback) {
      if(context != null && !TextUtils.isEmpty(url)) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.override(reqWidth, reqHeight);
         requestOptions.centerCrop();
         Glide.with(context).asBitmap().load(url).apply(requestOptions).into(new BitmapTargetWithRequest(bitmapCallback));
      }

   }

   /**
    * preload decodes the url into Glide's caches with no target, so a later load with the same url
    * and options can be served from cache.
    */
   public static void prefetchBitmapCallback(Context context, String url, BitmapReadyCallback bitmapCallback) {
      if(context != null && !TextUtils.isEmpty(url)) {
         Glide.with(context).asBitmap().load(url).preload();
      }

   }

   /**
    * PNG is lossless, and Android ignores the quality value for it. The whole encoded image is
    * held in memory, and a null or recycled bitmap gives null.
    */
   public static byte[] encodePng(Bitmap image) {
      if(image != null && !image.isRecycled()) {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         image.compress(Bitmap.CompressFormat.PNG, 100, baos);
         return baos.toByteArray();
      } else {
         return null;
      }
   }

   /**
    * asDrawable keeps GIF animation where asBitmap would not. None of these Uri and GIF helpers
    * check their arguments, unlike most loaders in this class.
    */
   public static void loadGifUriWithPlaceholder(Context context, int reqWidth, int reqHeight, int placeHolderId, ImageView targetView, Uri uri) {
      RequestOptions requestOptions = new RequestOptions();
      Glide.with(context).asDrawable().load(uri).apply(requestOptions.override(reqWidth, reqHeight).placeholder(placeHolderId).error(placeHolderId).centerCrop()).into(targetView);
   }

   public static void loadGifUri(Context context, int reqWidth, int reqHeight, ImageView targetView, Uri uri) {
      RequestOptions requestOptions = new RequestOptions();
      Glide.with(context).asDrawable().load(uri).apply(requestOptions.override(reqWidth, reqHeight).centerCrop()).into(targetView);
   }

   /**
    * Builds the same request as loadGifUri but with a string source.
    */
   public static void loadGifUrl(Context context, int reqWidth, int reqHeight, String uri, ImageView targetView) {
      RequestOptions requestOptions = new RequestOptions();
      Glide.with(context).asDrawable().load(uri).apply(requestOptions.override(reqWidth, reqHeight).centerCrop()).into(targetView);
   }

   /**
    * placeHolderId shows while loading and on failure, and centerCrop fills the reqWidth by
    * reqHeight box.
    */
   public static void loadUriWithPlaceholder(Context context, int reqWidth, int reqHeight, int placeHolderId, ImageView targetView, Uri uri) {
      RequestOptions requestOptions = new RequestOptions();
      Glide.with(context).asBitmap().load(uri).apply(requestOptions.override(reqWidth, reqHeight).placeholder(placeHolderId).error(placeHolderId).centerCrop()).into(targetView);
   }

   public static void loadUriResized(Context context, int reqWidth, int reqHeight, ImageView targetView, Uri uri) {
      RequestOptions requestOptions = new RequestOptions();
      Glide.with(context).asBitmap().load(uri).apply(requestOptions.override(reqWidth, reqHeight).centerCrop()).into(targetView);
   }

   public static void loadResourceWithDrawableCallback(Context context, int resId, int placeHolderId, ImageView targetView, final DrawableCallback drawableCallback) {
      // Only positive ids are loaded. fitCenter scales the whole image to fit inside the target
      // while keeping its aspect ratio, and a ResourceDrawableListener built around
      // drawableCallback is attached.
      if(context != null && resId > 0 && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.fitCenter();
         Glide.with(context).load(Integer.valueOf(resId)).listener(new ResourceDrawableListener(drawableCallback)).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlWithDrawableCallback(Context context, final String uri, int placeHolderId, ImageView targetView, final DrawableCallback drawableCallback) {
      if(context != null && uri != null && !uri.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.fitCenter();
         // DrawableListener reports the outcome to drawableCallback and then lets Glide set the
         // image or error on targetView. A null drawableCallback would throw when the load
         // finishes.
         Glide.with(context).load(uri).listener(new DrawableListener(drawableCallback)).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlIntoView(Context context, String urlStr, View targetView, int radius) {
      // Zero width and height make the next method skip the size override, and that method in turn
      // passes zero ratios, so no crop happens.
      loadUrlIntoViewSized(context, urlStr, targetView, radius, 0, 0);
   }

   public static void loadUrlIntoViewSized(Context context, String urlStr, View targetView, int radius, int width, int height) {
      loadUrlIntoViewCropped(context, urlStr, targetView, radius, width, height, 0.0F, 0.0F, 0.0F, 0.0F);
   }

   public static void loadUrlIntoViewCropped(Context context, final String urlStr, final View targetView, final int radius, int width, int height, float leftPct, float topPct, float rightPct, float bottomPct) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(urlStr);
         // Both sizes must be above zero to resize. Otherwise the plain SimpleTarget reports no
         // size, and the source is decoded at full size before cropping.
         if(width > 0 && height > 0) {
            RequestOptions requestOptions = new RequestOptions();
            builder = builder.apply(requestOptions.override(width, height).centerCrop());
         }

         // The ratios act on the bitmap after any resize. With an 800 by 600 override, leftPct
         // 0.25 and rightPct 0.75 leave a 400 by 600 bitmap for BitmapBlur.
         builder.into(new CroppedBitmapTarget(leftPct, topPct, rightPct, bottomPct, radius, targetView, context));
      }

   }

   public static void loadUrlWithPlaceholder(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         // transform with a CenterCrop has the same effect as centerCrop, and placeHolderId serves
         // as both placeholder and error image.
         Glide.with(context).load(urlStr).error(placeHolderId).placeholder(placeHolderId).apply(requestOptions.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())).into(targetView);
      }

   }

   public static void loadUrlResized(Context context, int reqWidth, int reqHeight, String urlStr, ImageView targetView) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         Glide.with(context).load(urlStr).apply(requestOptions.override(reqWidth, reqHeight).centerCrop()).into(targetView);
      }

   }

   public static void loadUrlResizedFit(Context context, int reqWidth, int reqHeight, String urlStr, ImageView targetView) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         // circleCrop masks the image to a circle after it is sized to reqWidth by reqHeight.
         Glide.with(context).load(urlStr).apply(requestOptions.override(reqWidth, reqHeight).circleCrop()).into(targetView);
      }

   }

   public static void loadUrlSized(Context context, String urlStr, ImageView targetView, int reqWidth, int reqHeight) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestBuilder<Drawable> exactBuilder = Glide.with(context).load(urlStr);

         // Both sizes must be positive to resize and crop. A call with 300 and 0, or the zeros
         // passed by loadUrl, lets Glide size the image to the view.
         if(reqWidth > 0 && reqHeight > 0) {
            RequestOptions requestOptions = new RequestOptions();
            exactBuilder.apply(requestOptions.override(reqWidth, reqHeight).centerCrop()).into(targetView);
         } else {
            exactBuilder.into(targetView);
         }
      }

   }

   public static void loadResourceWithTransform(Context context, int resId, ImageView targetView, int placeHolderId, int radius) {
      // Only -1 is rejected here, so other non-positive ids still reach Glide.
      // DiskCacheStrategy.NONE keeps no disk copy, and a RoundTransform built with context and
      // radius is applied to the image.
      if(context != null && resId != -1 && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
         requestOptions.error(placeHolderId);
         requestOptions.transform(new RoundTransform(context, radius));
         Glide.with(context).load(Integer.valueOf(resId)).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlWithTransform(Context context, Transformation transform, String uri, ImageView targetView, int placeHolderId, int errorId) {
      // There are no argument checks here. placeHolderId becomes the error image, and with a null
      // transform Glide uses its default handling.
      RequestOptions requestOptions = new RequestOptions();
      requestOptions.error(placeHolderId);
      if(transform != null) {
         requestOptions.transform(transform);
      }

      Glide.with(context).load(uri).apply(requestOptions).into(targetView);
   }

   public static void loadFile(Context context, File file, ImageView targetView) {
      // The file must exist when this is called. DiskCacheStrategy.ALL caches both the original
      // data and the transformed result on disk.
      if(context != null && file != null && file.exists() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
         Glide.with(context).load(file).apply(requestOptions).into(targetView);
      }

   }

   public static void loadResourceId(Context context, Integer resId, ImageView targetView, int placeHolderId) {
      if(context != null && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.error(placeHolderId);
         requestOptions.placeholder(placeHolderId);
         // resId is an Integer, so Glide's load(Integer) treats it as a resource id; the int
         // callers below are boxed into this overload.
         Glide.with(context).load(resId).apply(requestOptions).into(targetView);
      }

   }

   public static void loadResourceCenteredCrop(Context context, Integer resId, ImageView targetView, int placeHolderId) {
      if(context != null && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.error(placeHolderId);
         requestOptions.placeholder(placeHolderId);
         // dontAnimate turns off the cross-fade, so the image replaces the placeholder at once.
         requestOptions.dontAnimate();
         Glide.with(context).load(resId).apply(requestOptions).into(targetView);
      }

   }

   public static void loadRoundedUrl(Context context, String urlStr, int placeHolderId, ImageView targetView) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.placeholder(placeHolderId);
         // skipMemoryCache makes each call decode again, while DiskCacheStrategy.ALL keeps the
         // fetched and transformed data on disk so that decode need not refetch.
         Glide.with(context).load(urlStr).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).apply(requestOptions.centerCrop()).into(targetView);
      }

   }

   public static void loadGifResource(Context context, Integer resId, ImageView targetView, int placeHolderId) {
      if(context != null && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.error(placeHolderId);
         requestOptions.placeholder(placeHolderId);
         Glide.with(context).asDrawable().load(resId).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrl(Context context, String urlStr, ImageView targetView) {
      loadUrlSized(context, urlStr, targetView, 0, 0);
   }

   public static void loadUrlCroppedSized(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         Glide.with(context).load(urlStr).apply(requestOptions.placeholder(placeHolderId).error(placeHolderId).centerCrop()).into(targetView);
      }

   }

   public static void loadUrlPlaceholder(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      loadUrlSimple(context, urlStr, targetView, placeHolderId);
   }

   public static void loadUrlPair(Context context, String urlStr, ImageView targetView, int firstPlaceHolder, int secondPlaceHolder) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         // firstPlaceHolder is used only as the error image, and secondPlaceHolder is what shows
         // while loading.
         requestOptions.error(firstPlaceHolder);
         requestOptions.placeholder(secondPlaceHolder);
         Glide.with(context).load(urlStr).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlWithManager(RequestManager manager, String urlStr, ImageView targetView, int placeHolderId) {
      if(manager != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         // The load is tied to the caller's RequestManager rather than to a context. The
         // placeholder is always thumb_default, and a placeHolderId of 0 also makes thumb_default
         // the error image. The result is a 224 by 224 centre crop.
         RequestOptions requestOptions = (new RequestOptions()).override(224).error(placeHolderId == 0?R.drawable.thumb_default:placeHolderId).placeholder(R.drawable.thumb_default).centerCrop();
         manager.load(urlStr).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlThumb(Context context, String urlStr, ImageView targetView, int placeHolderId, boolean hasPalette) {
      // Passes zero for both ids, so loadUrlCached shows thumb_default as both placeholder and
      // error image; hasPalette still picks the caching mode.
      loadUrlCached(context, urlStr, targetView, 0, 0, hasPalette);
   }

   public static void loadUrlCachedDefault(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      // Both this and the next overload take the memory-cached branch of loadUrlCached, with
      // thumb_default for both images.
      loadUrlCached(context, urlStr, targetView, 0, 0, true);
   }

   public static void loadUrlCachedPlaceholder(Context context, String urlStr, ImageView targetView, int firstPlaceholderId, int secondPlaceholderId) {
      loadUrlCached(context, urlStr, targetView, 0, 0, true);
   }

   public static void loadUrlCached(Context context, String urlStr, ImageView targetView, int firstPlaceholderId, int secondPlaceholderId, boolean hasPalette) {
      // A null BitmapCallback sends the load straight into targetView.
      loadUrlCached(context, urlStr, targetView, firstPlaceholderId, secondPlaceholderId, hasPalette, null);
   }

   public static void loadUrlNoTransform(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.error(placeHolderId);
         Glide.with(context).load(urlStr).apply(requestOptions).into(targetView);
      }

   }

   public static void loadBitmapCached(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
         requestOptions.error(placeHolderId);
         // Caches everything on disk and hands the decoded bitmap to a BitmapViewTarget wrapping
         // targetView, instead of to the view itself.
         Glide.with(context).asBitmap().load(urlStr).apply(requestOptions).into(new BitmapViewTarget(targetView));
      }

   }

   public static void loadUrlCentered(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.error(placeHolderId);
         requestOptions.dontAnimate();
         Glide.with(context).load(urlStr).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlCenteredPair(Context context, String urlStr, ImageView targetView, int firstPlaceholderId, int secondPlaceholderId) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.error(secondPlaceholderId);
         requestOptions.placeholder(firstPlaceholderId);
         requestOptions.dontAnimate();
         // firstPlaceholderId shows while loading and secondPlaceholderId shows on failure, the
         // reverse of the roles in loadUrlPair.
         Glide.with(context).load(urlStr).apply(requestOptions).centerCrop().into(targetView);
      }

   }

   public static void loadUrlDefault(Context context, String urlStr, ImageView targetView) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         Glide.with(context).load(urlStr).apply((new RequestOptions()).centerCrop()).into(targetView);
      }

   }

   public static void loadUrlSimple(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      // This is the core of several aliases below. placeHolderId shows both while loading and on
      // failure.
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.error(placeHolderId);
         requestOptions.placeholder(placeHolderId);
         Glide.with(context).load(urlStr).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlCropped(Context context, String urlStr, ImageView targetView) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         // Sets dontAnimate only; no size, crop or placeholder is set.
         requestOptions.dontAnimate();
         Glide.with(context).load(urlStr).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlWithBorder(Context context, String uri, ImageView targetView, int borderColor, int radius) {
      if(context != null && uri != null && !uri.isEmpty() && targetView != null) {
         RequestOptions requestOptions = new RequestOptions();
         // Builds the same request as loadResourceWithTransform but for a url source.
         requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
         requestOptions.error(borderColor);
         requestOptions.transform(new RoundTransform(context, radius));
         Glide.with(context).load(uri).apply(requestOptions).into(targetView);
      }

   }

   public static void loadUrlCached(Context context, String urlStr, ImageView targetView, int firstPlaceholderId, int secondPlaceholderId, boolean hasPalette, BitmapCallback bitmapCallback) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         // Both branches ask for a 224 by 224 centre crop and use thumb_default for any id that is
         // 0. For example, ids 0 and 7 give an error image of thumb_default and a placeholder of
         // 7.
         RequestOptions loadHttp;
         if(hasPalette) {
            loadHttp = (new RequestOptions()).override(224).error(firstPlaceholderId == 0?R.drawable.thumb_default:firstPlaceholderId).placeholder(secondPlaceholderId == 0?R.drawable.thumb_default:secondPlaceholderId).centerCrop();
         } else {
            // Without the flag the image bypasses the memory cache.
            loadHttp = (new RequestOptions()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).override(224).error(firstPlaceholderId == 0?R.drawable.thumb_default:firstPlaceholderId).placeholder(secondPlaceholderId == 0?R.drawable.thumb_default:secondPlaceholderId).centerCrop();
         }

         // With a callback, the image is decoded as a Bitmap and handed to BitmapCallbackTarget
         // along with targetView. Without one, it loads as a Drawable straight into the view.
         if(bitmapCallback != null) {
            BitmapCallbackTarget imageCallback = new BitmapCallbackTarget(targetView, bitmapCallback);
            Glide.with(context).asBitmap().load(urlStr).apply(loadHttp).into(imageCallback);
         } else {
            Glide.with(context).load(urlStr).apply(loadHttp).into(targetView);
         }
      } else if(targetView != null) {
         targetView.setImageResource(firstPlaceholderId == 0?R.drawable.thumb_default:firstPlaceholderId);
      }

   }

   public static void loadUrlWithListener(Context context, String urlStr, ImageView targetView, DrawableCallback drawableCallback) {
      if(context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         // FailureListener reports only failures; on success the image just appears and
         // drawableCallback hears nothing.
         Glide.with(context).load(urlStr).listener(new FailureListener(drawableCallback)).into(targetView);
      }

   }

   public static void loadUrlSafe(Context context, String urlStr, ImageView targetView) {
      // Catches only exceptions thrown while starting the load, such as Glide.with on a destroyed
      // Activity. Failures during the load itself are not seen here.
      try {
         loadUrlCachedDefault(context, urlStr, targetView, 0);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void skipLoad(String url, ImageView imageView) {
   }

   // Writes the bytes to external storage; always returns null.
   public static File saveBytes(byte[] data, String filePath) {
      File targetFile = null;
      BufferedOutputStream bos = null;

      try {
         // The literal equals Environment.MEDIA_MOUNTED, so unmounted or read-only storage stops
         // here.
         if(!"mounted".equals(Environment.getExternalStorageState())) {
            return null;
         }

         File sdCard = Environment.getExternalStorageDirectory();
         long freeSpace = sdCard.getFreeSpace();
         // Free space is measured on the external storage root even when filePath is absolute and
         // points elsewhere. Below 10000 bytes, nothing is written.
         if(freeSpace < 10000L) {
            return null;
         }

         // A path containing a separator is used as given. A bare name such as thumb.png is placed
         // directly under the external storage root.
         if(filePath.contains(File.separator)) {
            targetFile = new File(filePath);
         } else {
            targetFile = new File(sdCard.getPath(), filePath);
         }

         // Creates any missing parent folders. If this fails, the stream below throws, and the
         // catch prints the error.
         targetFile.getParentFile().mkdirs();
         FileOutputStream fos = new FileOutputStream(targetFile);
         bos = new BufferedOutputStream(fos);
         bos.write(data);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Closing the buffered stream flushes the buffered bytes and closes the file stream
         // beneath it, so skipping it could lose data.
         try {
            if(bos != null) {
               bos.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

      }

      return null;
   }

   public static void saveBitmap(Bitmap bitmap, String filePath) {
      if(bitmap != null) {
         // The PNG bytes are written through saveBytes, and its result is dropped. A null or
         // recycled bitmap writes nothing.
         byte[] data = encodePng(bitmap);
         if(data != null) {
            saveBytes(data, filePath);
         }
      }
   }

   public static Bitmap readBitmap(String filePath) throws IOException {
      return null;
   }

   // The aspect-ratio result is not used; always returns null.
   public static File probeMediaFile(String sourcePath, String targetPath) {
      QhMediaInfo mediaInfo = new QhMediaInfo(targetPath);
      double videoHeight = mediaInfo.getHeight();
      double videoWidth = mediaInfo.getWidth();
      double ratio;
      byte ret;
      // The ratio is the short side over the long side. For example, a 1920 by 1080 video gives
      // 0.5625, which is below 0.7, so ret is -1.
      if(videoHeight < videoWidth) {
         ratio = videoHeight / videoWidth;
         if(ratio < 0.7D) {
            ret = -1;
         } else if(ratio == 0.7D) {
            ret = 0;
         } else {
            ret = 1;
         }
      } else {
         ratio = videoWidth / videoHeight;
         if(ratio < 0.7D) {
            ret = -1;
         } else if(ratio == 0.7D) {
            ret = 0;
         } else {
            ret = 1;
         }
      }

      return null;
   }

   public static void clearImageCache(final Context context) {
      // clearMemory runs on the calling thread, and Glide requires that to be the main thread. The
      // remaining work is given to MainThreadHandler.run as a ClearCacheRunnable.
      Glide.get(context).clearMemory();
      MainThreadHandler.run(new ClearCacheRunnable(context));
   }

   /**
    * Implemented by callers. DrawableListener calls both methods, and FailureListener calls only
    * onLoadFailed.
    */
   public interface DrawableCallback {
      void onDrawableReady(Drawable drawable);

      void onLoadFailed();
   }

   /**
    * Handed to BitmapCallbackTarget by the seven-argument loadUrlCached.
    */
   public interface BitmapCallback {
      void onBitmapLoaded(Bitmap bitmap);
   }

   /**
    * Wrapped by BitmapTargetSimple or BitmapTargetWithRequest in the bitmap-callback loaders.
    */
   public interface BitmapReadyCallback {
      void onResourceReady(Bitmap bitmap);
   }

   /** Other names callers use for BitmapReadyCallback. */
   public interface OnResourceReadyListener extends BitmapReadyCallback {
   }

   public interface ResourceCallback extends BitmapReadyCallback {
   }

   /** Other names callers use for the loads above. */
   public static void load(Context context, String path, ImageView targetView) {
      // loadUrl passes zero sizes, so the image is sized to the view.
      loadUrl(context, path, targetView);
   }

   /** model may be a path, URL, Bitmap or resource id. */
   public static void load(Context context, Object model, ImageView targetView, int placeHolderId) {
      if (context != null && model != null && targetView != null) {
         // placeHolderId is both placeholder and error image, and a null model is dropped here
         // instead of being sent to Glide.
         RequestOptions requestOptions = new RequestOptions().placeholder(placeHolderId).error(placeHolderId);
         Glide.with(context).load(model).apply(requestOptions).into(targetView);
      }
   }

   /** Loads into the view and reports the result to callback. */
   public static void load(Context context, String urlStr, ImageView targetView, DrawableCallback callback) {
      // Results reach callback through DrawableListener, after which Glide still shows the image
      // or error.
      loadUrlWithDrawableCallback(context, urlStr, 0, targetView, callback);
   }

   public static void display(Context context, String urlStr, ImageView targetView) {
      loadUrl(context, urlStr, targetView);
   }

   public static void display(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      loadUrlSimple(context, urlStr, targetView, placeHolderId);
   }

   public static void loadImage(Context context, String urlStr, ImageView targetView) {
      loadUrl(context, urlStr, targetView);
   }

   public static void loadImage(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      loadUrlSimple(context, urlStr, targetView, placeHolderId);
   }

   public static void loadUrlToTarget(Context context, String urlStr, ImageView targetView, int placeHolderId) {
      loadUrlSimple(context, urlStr, targetView, placeHolderId);
   }

   public static void loadDrawable(Context context, int resId, ImageView targetView, int placeHolderId) {
      // The int resId is boxed to Integer, which selects Glide's resource-id load path in
      // loadResourceId.
      loadResourceId(context, resId, targetView, placeHolderId);
   }

   public static void displayResource(Context context, int resId, ImageView targetView, int placeHolderId) {
      loadResourceId(context, resId, targetView, placeHolderId);
   }

   public static void loadImageWithDefault(Context context, int resId, ImageView targetView, int placeHolderId) {
      loadResourceId(context, resId, targetView, placeHolderId);
   }

   /** The image with corners rounded by radius dp. */
   public static void displayRounded(Context context, String urlStr, ImageView targetView, int placeHolderId, int radius) {
      if (context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
         // Glide's RoundedCorners rejects a radius of zero or less, so a converted radius below 1
         // is raised to 1 pixel.
         RequestOptions requestOptions = new RequestOptions().placeholder(placeHolderId).error(placeHolderId)
               .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                     new com.bumptech.glide.load.resource.bitmap.RoundedCorners(Math.max(1, ScreenUtil.dipConvertPx(context, radius))));
         Glide.with(context).load(urlStr).apply(requestOptions).into(targetView);
      }
   }

   /** A local file, with errorDrawable when it cannot be read. */
   public static void loadLocal(Context context, String path, ImageView targetView, Drawable errorDrawable) {
      if (context != null && path != null && targetView != null) {
         // path is not checked for being empty or existing, and an unreadable file shows
         // errorDrawable.
         Glide.with(context).load(new File(path)).apply(new RequestOptions().error(errorDrawable)).into(targetView);
      }
   }

   /** An address, with errorDrawable when it cannot be loaded. */
   public static void loadUrl(Context context, String urlStr, ImageView targetView, Drawable errorDrawable) {
      if (context != null && urlStr != null && !urlStr.isEmpty() && targetView != null) {
         Glide.with(context).load(urlStr).apply(new RequestOptions().error(errorDrawable)).into(targetView);
      }
   }

   public static void loadUrlFit(Context context, int reqWidth, int reqHeight, String urlStr, ImageView targetView) {
      loadUrlResizedFit(context, reqWidth, reqHeight, urlStr, targetView);
   }

   public static void loadBitmap(Context context, String url, BitmapReadyCallback callback) {
      loadBitmapCallback(context, url, callback);
   }

   public static void loadBitmap(Context context, String url, int reqWidth, int reqHeight, BitmapReadyCallback callback) {
      loadBitmapAsync(context, url, reqWidth, reqHeight, callback);
   }

   public static void clearCache(Context context) {
      clearImageCache(context);
   }

   /**
    * Loads a bitmap off the main thread through BitmapSaver.getBitmap and shows it on the
    * ImageView. The view is held weakly, so a pending task does not keep it from being collected.
    */
   public static class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
      private WeakReference<ImageView> imageRef;

      public BitmapLoadTask(ImageView imageView) {
         this.imageRef = new WeakReference(imageView);
      }

      protected Bitmap doInBackground(String... params) {
         return this.loadBitmapInBackground(params);
      }

      protected Bitmap loadBitmapInBackground(String... params) {
         // Only the first parameter is used, and no parameters give a null bitmap.
         return params != null && params.length > 0?BitmapSaver.getBitmap(params[0]):null;
      }

      protected void onPostExecute(Bitmap bitmap) {
         super.onPostExecute(bitmap);
         // onPostExecute runs on the main thread. If the view has been collected, the bitmap is
         // dropped; otherwise it is set even when null, which clears the image.
         ImageView image = this.imageRef.get();
         if(image != null) {
            image.setImageBitmap(bitmap);
         }

         Logger2.log("mediatest", "onPostExecute");
      }
   }
}
