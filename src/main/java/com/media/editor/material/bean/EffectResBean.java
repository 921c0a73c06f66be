/*
 * Holds a parsed effect resource description: version limits, a duration and version number, a
 * play_list of filter steps and a pipList of layers. Each PipListBean pairs an item number with an
 * attachment alignment and a layer blend. The attachment alignment is a name plus a list of typed
 * data entries, and the layer blend gives its type and intensity as strings. Each PlayListBean
 * pairs an item number with a named filter and its parameters. The nested types carry only data,
 * nothing here links them together, and unlike the other beans in this package none of them is
 * Serializable.
 */
package com.media.editor.material.bean;

import java.util.List;

public class EffectResBean {
    private String android_min_version;
    private long duration;
    private String ios_min_version;
    private int version;
    private List<PlayListBean> play_list;
    private List<PipListBean> pipList;

    /**
     * Public and never assigned in this class, so it stays null until code outside the class sets
     * it.
     */
    public String dirPath;

    public String getAndroid_min_version() {
        return android_min_version;
    }

    public long getDuration() {
        return duration;
    }

    public String getIos_min_version() {
        return ios_min_version;
    }

    public List<PipListBean> getPipList() {
        return pipList;
    }

    public List<PlayListBean> getPlay_list() {
        return play_list;
    }

    public int getVersion() {
        return version;
    }

    public void setAndroid_min_version(String android_min_version) {
        this.android_min_version = android_min_version;
    }

    /**
     * Takes an int although the field is a long, so durations above Integer.MAX_VALUE (2147483647)
     * cannot be set through this method; smaller values widen without loss.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIos_min_version(String ios_min_version) {
        this.ios_min_version = ios_min_version;
    }

    public void setPipList(List<PipListBean> pipList) {
        this.pipList = pipList;
    }

    public void setPlay_list(List<PlayListBean> play_list) {
        this.play_list = play_list;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class PipListBean {
        private AttachmentAlignBean attachment_align;
        private int item;
        private LayerBlendBean layer_blend;
        /**
         * Public with no accessor; a boolean field defaults to false, so it stays false unless
         * something sets it.
         */
        public boolean loop;

        public AttachmentAlignBean getAttachment_align() {
            return attachment_align;
        }

        public int getItem() {
            return item;
        }

        public LayerBlendBean getLayer_blend() {
            return layer_blend;
        }

        public void setAttachment_align(AttachmentAlignBean attachment_align) {
            this.attachment_align = attachment_align;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public void setLayer_blend(LayerBlendBean layer_blend) {
            this.layer_blend = layer_blend;
        }

        public static class LayerBlendBean {
            private String intensity;
            private String type;

            public String getIntensity() {
                return intensity;
            }

            public String getType() {
                return type;
            }

            public void setIntensity(String intensity) {
                this.intensity = intensity;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class AttachmentAlignBean {
            private String name;
            private List<AttachmentPathBean> attachment_path;

            public List<AttachmentPathBean> getAttachment_path() {
                return attachment_path;
            }

            public String getName() {
                return name;
            }

            public void setAttachment_path(List<AttachmentPathBean> attachment_path) {
                this.attachment_path = attachment_path;
            }

            public void setName(String name) {
                this.name = name;
            }

            public static class AttachmentPathBean {
                private String data;
                private String type;

                public String getData() {
                    return data;
                }

                public String getType() {
                    return type;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }

    /**
     * Uses public fields with no accessors, so code reads and writes item and filter directly;
     * filter and its paras stay null until assigned.
     */
    public static class PlayListBean {
        public int item;
        public FilterBean filter;

        public static class FilterBean {
            public String name;
            public List<FilterParasBean> paras;

            public static class FilterParasBean {

                public String name;
                public String type;
                public String value;
            }
        }
    }
}
