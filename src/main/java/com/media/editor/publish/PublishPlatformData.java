/*
 * Holds one publish target: public name, title, url, icon resource and platform id, plus private
 * binding, type, selection, state and progress fields with accessors. The constructors set the
 * type. Builder sets only name, platform id and icon, so type stays 0 and state stays null.
 * isAvailable treats the "ugc" id as usable without binding.
 */
package com.media.editor.publish;

public class PublishPlatformData {
    /**
     * Upload state of a platform; an instance's state stays null until setState is called.
     */
    public static enum PublishState {
        LOADING, SUCCESS, ERROR
    }
    public String platformId;
    public String name;
    public String title;
    public String url;
    public int resId;
    private boolean isBinding;
    private int type;
    private boolean isSelected;
    private PublishState state;
    /**
     * Stored without a range check; starts at 0.
     */
    private int progress;

    public PublishPlatformData() {
    }

    public PublishPlatformData(String pName, int pResId, int pType) {
        // Delegates with a null platform id, which isAvailable treats like any unbound id.
        this(pName, pResId, pType, null);
    }

    public PublishPlatformData(String pName, int pResId, int pType, String pPlatformId) {
        name = pName;
        resId = pResId;
        type = pType;
        platformId = pPlatformId;
    }

    public static class Builder {
        private String name;
        private int resId;
        private String platformId;

        /**
         * Each call returns a new instance, so one Builder can produce several objects with the
         * same values.
         */
        public PublishPlatformData build() {
            PublishPlatformData data = new PublishPlatformData();
            data.name = name;
            data.platformId = platformId;
            data.resId = resId;
            return data;
        }

        public Builder withName(String pName) {
            name = pName;
            return this;
        }

        public Builder withPlatformId(String id) {
            platformId = id;
            return this;
        }

        public Builder withResId(int pResId) {
            resId = pResId;
            return this;
        }
    }

    public void setState(PublishState state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public PublishState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public String getPlatformId() {
        return platformId;
    }

    /**
     * True for the "ugc" id whatever the binding; any other id, including null, needs
     * setBinding(true).
     */
    public boolean isAvailable() {
        return "ugc".equals(platformId) || isBinding;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBinding(boolean binding) {
        isBinding = binding;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
