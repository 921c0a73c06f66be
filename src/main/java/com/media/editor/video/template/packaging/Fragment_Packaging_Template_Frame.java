package com.media.editor.video.template.packaging;

/**
 * Packaging screen opened for frame templates (type 5), whose clips come from the template's
 * frame resources.
 */
public class Fragment_Packaging_Template_Frame extends Fragment_Packaging_Template {
}
