/*
 * Nests the picker data. The outer class and VisualEffectBean hold no fields; ItemsBean holds one
 * effect's id, name, icon id, color value, VIP flag and QhEffect. Everything is a plain getter and
 * setter pair. All nesting is static, so an ItemsBean is created without an outer instance.
 */
package com.media.editor.material.bean;

import com.qihoo.vue.configs.QhEffect;

import java.io.Serializable;

/**
 * Visual effect picker data.
 */
public class VisualEffectCategoryBean implements Serializable {

    /** A group of visual effects. */
    public static class VisualEffectBean implements Serializable {

        /** One visual effect: its engine effect, icon, mark color and name. */
        public static class ItemsBean implements Serializable {
            private String id;
            private String name;
            /**
             * Icon id as an int, unlike colorId, which holds a raw color.
             */
            private int drawableId;
            /** A color value (not a resource id). */
            private int colorId;
            private boolean vip;
            /**
             * Transient, so the QhEffect is not serialized; a deserialized item has null here and
             * needs setQhEffect before its effect can be used.
             */
            private transient QhEffect qhEffect;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDrawableId() {
                return drawableId;
            }

            public void setDrawableId(int drawableId) {
                this.drawableId = drawableId;
            }

            public int getColorId() {
                return colorId;
            }

            public void setColorId(int colorId) {
                this.colorId = colorId;
            }

            public boolean isVip() {
                return vip;
            }

            public void setVip(boolean vip) {
                this.vip = vip;
            }

            public QhEffect getQhEffect() {
                return qhEffect;
            }

            public void setQhEffect(QhEffect qhEffect) {
                this.qhEffect = qhEffect;
            }
        }
    }
}
