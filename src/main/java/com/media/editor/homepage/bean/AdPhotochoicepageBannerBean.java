package com.media.editor.homepage.bean;

/**
 * JSON bean of the photo-choice page's banner ad setting: the same shape as
 * {@link AdCompletepageFlowBean} (whether its button shows and the button text).
 */
public class AdPhotochoicepageBannerBean extends AdCompletepageFlowBean {
}
