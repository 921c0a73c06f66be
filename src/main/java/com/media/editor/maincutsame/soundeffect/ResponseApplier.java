/*
 * Applies a fetched sound-effect response to its fragment: it marks the fragment loaded, appends
 * the parsed beans to the fragment's list, then shows the list, an empty-state view or a
 * network-error view. The literal response "{}" is not parsed and sets allDataMark instead.
 */
package com.media.editor.maincutsame.soundeffect;

import android.view.View;

import com.alibaba.fastjson.JSON;

class ResponseApplier implements Runnable{
    final MainSoundEffectFragment fragment;
    final String response;

    ResponseApplier(MainSoundEffectFragment mainSoundEffectFragment, String response) {
        this.fragment = mainSoundEffectFragment;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Set before parsing, so the view update below still runs when parsing throws.
            fragment.hasLoaded = true;
            if ("{}".equals(response)) {
                fragment.allDataMark = true;
            } else {
                fragment.list.addAll(JSON.parseArray( response, SoundEffectBean.class));
                // The check covers the whole list, so entries from earlier responses also let
                // loadFromFile run.
                if (fragment.list.size() > 0) {
                    fragment.loadFromFile( response);
                }

            }
        } catch (Exception ignore) {

        }

        if (fragment.hasLoaded && fragment.soundEffectList!= null) {
            if (fragment.list!= null && fragment.list.size() > 0) {
                fragment.soundEffectList.setVisibility(View.VISIBLE);
                fragment.adapter.setData( fragment.list);
                if(fragment.loadingAnimation!=null){
                    fragment.loadingAnimation.stop();
                    fragment.loadingAnimation=null;
                }
                fragment.loadingView.setVisibility(View.GONE);
                if (fragment.networkErrorView!= null) {
                    fragment.networkErrorView.setVisibility(View.GONE);
                }
            } else {
                // Empty list: a "{}" response shows the no-content view; any other case, a parse
                // failure included, shows the network-error view when it exists.
                fragment.loadingView.setVisibility(View.GONE);
                if (fragment.allDataMark) {
                    fragment.noContentView.setVisibility(View.VISIBLE);
                } else if (fragment.networkErrorView != null) {
                    fragment.networkErrorView.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
