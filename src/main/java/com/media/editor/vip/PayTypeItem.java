package com.media.editor.vip;

/**
 * One pay channel of the channel picker: icon, name, whether it is the chosen one, and its
 * PayChannelHelper channel id.
 */
public class PayTypeItem {
    public int iconRes;
    public String name;
    public boolean selected;
    public int channel;

    public PayTypeItem(int iconRes, String name, boolean selected, int channel) {
        this.iconRes = iconRes;
        this.name = name;
        this.selected = selected;
        this.channel = channel;
    }
}
