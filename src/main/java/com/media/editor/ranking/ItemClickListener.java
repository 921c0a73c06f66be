package com.media.editor.ranking;

/**
 * A row's follow button: follows the ranked user, or unfollows one already followed.
 */
class ItemClickListener implements RankingListAdapter.OnItemClickListener {
    final RankingListFragment fragment;

    ItemClickListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, RankingBean.ListBean item) {
        if (item.getFollow() == 1) {
            fragment.unfollow(position, String.valueOf(item.getQid()));
        } else {
            fragment.follow(position, String.valueOf(item.getQid()));
        }
    }
}
