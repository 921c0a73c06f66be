/*
 * Describes one overlay item: a rectangle, a playback window in milliseconds, a sticker kind and a
 * resource path. setResource inspects the path on disk to derive the Static, Dynamic or Unknown
 * type and, for a regular file, a decoded Bitmap. good() then checks that result. The copy
 * constructor re-derives these by calling setResource again instead of copying them.
 */
package com.qihoo.vue.configs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;

import com.qihoo.qme_glue.QhException;

import java.io.File;
import java.util.UUID;

public class QhSticker
{
    public enum Type
    {
        Unknown,
        Static,
        Dynamic
    }

    //贴图的类型，字幕， 贴图， 画中画， 马赛克
    public enum StickerType
    {
          /**
           * Ids 0 to 3 follow declaration order, and each has a Chinese display name returned by
           * getName().
           */
          SUBTITLE(0, "字幕"),
          STICKER(1, "贴图"),
          PIP_VIDEO(2, "画中画"),
          PIXELATION(3, "马赛克");
          // 定义私有变量
          private int nId ;
          private String nName ;

          // 构造函数，枚举类型只能为私有
          private StickerType( int id , String name) {
              nId = id ;
              nName = name ;
          }
          public int getId(){
              return nId;
          }
          public String getName(){
              return nName;
          }
          /**
           * These setters change a shared enum constant, so every user of that constant in the
           * process sees the new value.
           */
          public void setDate(String name) {
              this.nName = name;
          }
          public void setId(int id) {
              this.nId = id;
          }
    };

    private   RectF              mRect = new RectF();
    private   String             mId;
    private   String             mResource;
    private   Bitmap             mBitmap;
    /**
     * Only setResource changes this, and it stays Unknown until setResource is given a path that
     * exists.
     */
    private   Type               mType = Type.Unknown;
    private   long               mBeginPlaybackInMs = 0;
    private   long               mEndPlaybackInMs   = 0;

    private   StickerType stickerType;

    public QhSticker()
    {
        mId = UUID.randomUUID().toString();
    }

    public QhSticker( QhSticker sticker )
    {
        // The copy keeps the source's id. Its position is copied by value into its own RectF, and
        // setResource reads and decodes the file again.
        mId = sticker.getId();
        setPosition( sticker.getPosition().left, sticker.getPosition().top, sticker.getPosition().right, sticker.getPosition().bottom );
        setResource( sticker.getResource() );
        setPlayback( sticker.getBeginPlayback(), sticker.getEndPlayback() );
        setStickerType(sticker.getStickerType());
    }

    public long getBeginPlayback() {
        return mBeginPlaybackInMs;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Deprecated
    public QhClip getClip() throws QhException
    {
        throw new QhException( -21, "自V2.0.0版本，已去除贴图与剪辑的关联关系" );
    }

    public long getEndPlayback() {
        return mEndPlaybackInMs;
    }

    public String getId()
    {
        return mId;
    }

    public RectF getPosition()
    {
        return mRect;
    }

    public String getResource()
    {
        return mResource;
    }

    public StickerType getStickerType()
    {
        return stickerType;
    }

    public Type getType()
    {
        return mType;
    }

    /**
     * An Unknown type fails at once. Otherwise the resource must be non-empty, and a Static one
     * also needs a bitmap, which decodeFile leaves null for a file it cannot decode.
     */
    public boolean good()
    {
        if( mType == Type.Unknown )
        {
            return false;
        }
        boolean r = !TextUtils.isEmpty(mResource);
        if( r && mType == Type.Static )
        {
            r = mBitmap!=null ? true: false;
        }
        return r;
    }

    @Deprecated
    public void setBitmap( Bitmap bmp ) throws QhException
    {
        throw new QhException( -21, "自V2.0.0版本，该接口已废弃，请使用setResource()来设定贴图资源" );
    }

    @Deprecated
    public void setClip(QhClip clip) throws QhException
    {
        throw new QhException( -21, "自V2.0.0版本，已去除贴图与剪辑的关联关系" );
    }

    public void setId( String id )
    {
        mId = id;
    }

    public void setPlayback(long begin, long end)
    {
        mBeginPlaybackInMs = begin;
        mEndPlaybackInMs   = end;
    }

    public void setPosition( double left, double top, double right, double bottom )
    {
        mRect.left   = (float)left;
        mRect.top    = (float)top;
        mRect.right  = (float)right;
        mRect.bottom = (float)bottom;
    }

    /**
     * Keeps the caller's RectF rather than copying it, so later writes through either reference,
     * including setPosition(double...), affect both.
     */
    public void setPosition( RectF position )
    {
        mRect = position;
    }

    /**
     * The path is stored even when it is invalid. An existing regular file becomes Static and is
     * decoded here, on the calling thread. An existing path that is not a file, such as a
     * directory, becomes Dynamic. A null, empty or missing path gives Unknown and drops the
     * bitmap.
     */
    public void setResource(String path )
    {
        mResource = path;
        if( path!=null && !path.isEmpty())
        {
            File f = new File( path );
            if( f.exists() )
            {
                if( f.isFile() )
                {
                    mType = Type.Static;
                    mBitmap = BitmapFactory.decodeFile(path);
                }
                else
                {
                    mType = Type.Dynamic;
                }
            }
            else
            {
                mType = Type.Unknown;
                mBitmap = null;
            }
        }
        else
        {
            mType = Type.Unknown;
            mBitmap = null;
        }
    }

    public void setStickerType(StickerType type)
    {
        this.stickerType = type;
    }
}
