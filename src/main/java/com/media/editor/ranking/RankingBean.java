/*
 * Holds the ranking response: the ranked entries in list and the current user's own standing in
 * mine, with each entry type extending HttpBaseBean like the outer class. RankingListFragment
 * copies list into its adapter and reads mine to fill its bottom bar. Every field is a plain value
 * with a getter and setter and no checks.
 */
package com.media.editor.ranking;

import com.media.editor.http.HttpBaseBean;

import java.util.List;

public class RankingBean extends HttpBaseBean {
    /**
     * Kept in delivered order; the fragment copies it and appends one blank ListBean as an
     * end-of-list row.
     */
    private List<ListBean> list;
    /**
     * When null, the fragment leaves its bottom bar flags and views as they were and updates only
     * the list.
     */
    private MineBean mine;

    public List<ListBean> getList() {
        return list;
    }

    public MineBean getMine() {
        return mine;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMine(MineBean mine) {
        this.mine = mine;
    }

    /**
     * A new ListBean has rank, follow, hot, userv and qid at 0 and its strings null, which is how
     * the fragment's blank end row looks.
     */
    public static class ListBean extends HttpBaseBean {
        /**
         * rank 名次
         */
        private int rank;
        /**
         * follow 是否关注
         */
        private int follow;
        private long qid;
        /**
         * hot 热度
         */
        private int hot;
        private String avatar;
        private String nickname;
        /**
         * userv v表示
         */
        private int userv;

        public String getAvatar() {
            return avatar;
        }

        public int getFollow() {
            return follow;
        }

        public int getHot() {
            return hot;
        }

        public String getNickname() {
            return nickname;
        }

        public long getQid() {
            return qid;
        }

        public int getRank() {
            return rank;
        }

        public int getUserv() {
            return userv;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setQid(long qid) {
            this.qid = qid;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setUserv(int userv) {
            this.userv = userv;
        }
    }

    public static class MineBean extends HttpBaseBean {
        /**
         * The fragment shows a separate text when this is 0 and otherwise places the number
         * between two strings.
         */
        private int left;
        /**
         * The fragment treats 1 as joined and any other value as not joined.
         */
        private int join;
        /**
         * A String, unlike ListBean.rank, so TextView.setText shows it as text; an int would go to
         * the resource-id overload.
         */
        private String rank;
        private int hot;
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public int getHot() {
            return hot;
        }

        public int getJoin() {
            return join;
        }

        public int getLeft() {
            return left;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRank() {
            return rank;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setJoin(int join) {
            this.join = join;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
