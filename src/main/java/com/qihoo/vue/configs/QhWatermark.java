/*
 * Holds a watermark's bitmap, on-screen rectangle and resource path. The path and the bitmap are
 * set independently, since setResource only stores the string and loads nothing.
 */
package com.qihoo.vue.configs;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.PropertyData;

public class QhWatermark extends PropertyData
{
    public Bitmap getBitmap() {
        return mBitmap;
    }

    private Bitmap mBitmap;
    private RectF mRect = new RectF(0,0,0,0);
    private String path;

    public RectF getPosition() {
        return mRect;
    }

    public String getResource() {
        return path;
    }

    public void setBitmap( Bitmap bmp)
    {
        mBitmap = bmp;
    }

    /**
     * Writes into the existing RectF, so a rectangle returned earlier by getPosition sees the
     * change.
     */
    public void setPosition( double left, double top, double right, double bottom )
    {
        mRect.left   = (float)left;
        mRect.top    = (float)top;
        mRect.right  = (float)right;
        mRect.bottom = (float)bottom;
    }

    public void setResource( String path ) {
        this.path = path;
    }


    /**
     * Does nothing until the inherited mNotifyProperty is set. Once it is set, passes this
     * watermark and a null second argument along with the given type.
     */
    public void updateVideoType(ConfigUpdateVideoType configUpdateVideoType) {
        if (mNotifyProperty != null) {
            mNotifyProperty.updateVideoType(this, null, configUpdateVideoType);
        }
    }
}
