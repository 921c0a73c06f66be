/*
 * Holds a list of stickers, built on Group, along with two clip groups and a list of integer index
 * pairs. The copy constructor deep-copies each sticker through QhSticker's copy constructor and
 * copies the index pairs. It starts with fresh empty clip groups rather than the source's.
 */
package com.qihoo.vue.configs;

import android.util.Pair;

import com.qihoo.vue.internal.data.Group;

import java.util.ArrayList;
import java.util.List;

public class QhStickerGroup    extends Group<QhSticker>
{
    // 贴图或字幕与剪辑相对应
    private QhClipGroup mSubtitleGroup;
    private QhClipGroup mDynamicCharletGroup;
    private List<Pair<Integer, Integer>> mIndexes;

    public QhStickerGroup() {
        super();
        mSubtitleGroup = new QhClipGroup();
        mDynamicCharletGroup = new QhClipGroup();
        mIndexes = new ArrayList<>();
    }

    /**
     * A null source gives an empty group.
     */
    public QhStickerGroup(QhStickerGroup g) {
        this();
        QhSticker sticker = null;
        for( int i=0; g!=null && i < g.size(); ++i )
        {
            sticker = new QhSticker( g.get( i ) );
            append( sticker );
        }
        mIndexes.clear();
        if( g != null )
        {
            mIndexes.addAll(g.getIndexes());
        }
    }

    /**
     * Returns the live list, so callers that add to it change this group.
     */
    public List<Pair<Integer, Integer>> getIndexes() {
        return mIndexes;
    }

    public QhClipGroup getSubtitleGroup()
    {
        return mSubtitleGroup;
    }

    public QhClipGroup getDynamicCharletGroup()
    {
        return mDynamicCharletGroup;
    }

    public void setDynamicCharletGroup( QhClipGroup g )
    {
        mDynamicCharletGroup = g;
    }

    public void setSubtitleGroup( QhClipGroup g )
    {
        mSubtitleGroup = g;
    }
}
