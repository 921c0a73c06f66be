/*
 * Plain data holder: a list of scene entries, each with a shown name, an English key and an index,
 * read and written only through getters and setters.
 */
package com.media.editor.aialbum;

import java.util.List;

/**
 * The AI album's scene names (from assets/ainame.json): each scene's shown name, English key and
 * index.
 */
public class AiNameConfig {

    /**
     * Stays null until setAiNameList is called; the getter hands back this same list, not a copy.
     */
    private List<AiName> aiNameList;

    public List<AiName> getAiNameList() {
        return aiNameList;
    }

    public void setAiNameList(List<AiName> aiNameList) {
        this.aiNameList = aiNameList;
    }

    public static class AiName {
        private String name;
        private String englishName;
        /**
         * An int field, so it reads 0 when never set.
         */
        private int index;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
