package com.media.editor.detailpage;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * What comments and replies share, as the comment API sends them: ids, author and text, creation
 * time (seconds), and a one-shot highlight flag.
 */
public class DiscussItemCommentAndReplyCommon extends DiscussItemBase {
    public String id;
    public String pid;
    public String uid;
    public String message;
    public long create_time;
    public UserInfo user_info;
    private boolean needHighLightShow;

    /**
     * The author as the comment API sends it.
     */
    public static class UserInfo {
        public String nick_name;
        public String user_name;
        public String user_face;
    }

    public boolean isNeedHighLightShow() {
        return needHighLightShow;
    }

    public void setNeedHighLightShow(boolean needHighLightShow) {
        this.needHighLightShow = needHighLightShow;
    }

    public String getUserFace() {
        return user_info == null ? null : user_info.user_face;
    }

    /**
     * The nickname, or the account name when there is none.
     */
    public String getUserName() {
        if (user_info == null) {
            return "";
        }
        return TextUtils.isEmpty(user_info.nick_name) ? user_info.user_name : user_info.nick_name;
    }

    /**
     * How long ago it was posted: just now, minutes, hours, days, or the date after 30 days.
     */
    public String getTimeInterval() {
        long seconds = System.currentTimeMillis() / 1000 - create_time;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30 * 24 * 3600) {
            return seconds / (24 * 3600) + "天前";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(create_time * 1000));
    }

    /**
     * Newest first (higher id first); the item with firstId, if set, goes before all others.
     */
    public static class ItemComparator implements Comparator<DiscussItemCommentAndReplyCommon> {
        private String firstId;

        public void setFirstId(String firstId) {
            this.firstId = firstId;
        }

        @Override
        public int compare(DiscussItemCommentAndReplyCommon a, DiscussItemCommentAndReplyCommon b) {
            if (firstId != null) {
                boolean aFirst = TextUtils.equals(a.id, firstId);
                boolean bFirst = TextUtils.equals(b.id, firstId);
                if (aFirst != bFirst) {
                    return aFirst ? -1 : 1;
                }
            }
            return Long.compare(idValue(b), idValue(a));
        }

        private static long idValue(DiscussItemCommentAndReplyCommon item) {
            try {
                return Long.parseLong(item.id);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
