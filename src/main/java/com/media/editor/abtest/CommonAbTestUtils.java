package com.media.editor.abtest;

import com.media.editor.config.RemoteConfig;

/**
 * The export A/B test: devices in targetGroup are offered VIP on a custom export. The group
 * comes from the A/B test snapshot (variable "custom_export_group", group A when none).
 */
public class CommonAbTestUtils {

    public static final String targetGroup = "B";

    public static String currentGroup = RemoteConfig.getString("custom_export_group", "A");
}
