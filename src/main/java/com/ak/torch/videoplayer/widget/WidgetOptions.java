package com.ak.torch.videoplayer.widget;

/**
 * Which of the player's widgets show.
 */
public class WidgetOptions {
    public boolean showCountdown = true;
}
