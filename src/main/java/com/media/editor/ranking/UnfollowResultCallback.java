package com.media.editor.ranking;

/** Result of an unfollow from the ranking: on success the row at itemIndex shows it unfollowed. */
class UnfollowResultCallback extends FollowResultCallback {

    UnfollowResultCallback(RankingListFragment fragment, int itemIndex) {
        super(fragment, itemIndex, 0);
    }
}
