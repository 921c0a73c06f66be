package com.media.editor.fragment;

import com.media.editor.video.data.SubtitleSticker;

import org.robolectric.annotation.Config;

/**
 * What the word-art job classes share: a new word art's option page opened in the editor
 * (PanelViewJobsTest.wordArtOption's path). One word-art flow a sandbox, so each job is a class of its own.
 */
@Config(qualifiers = "w360dp-h780dp")
public abstract class WordArtFlow extends EditorPanelFlow {

    /** A project picked from DCIM/Camera, a new word art in it, its edit page on the option of the name; the word art. */
    protected SubtitleSticker openOption(int option) throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        return PanelViewJobsTest.wordArtOption(edit, option);
    }
}
