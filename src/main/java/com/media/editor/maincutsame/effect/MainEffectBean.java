/*
 * Data bean of a store effect with an int id and text fields; toDecorationBean copies it field by
 * field into a DecorationBean.
 */
package com.media.editor.maincutsame.effect;

import com.media.editor.material.bean.DecorationBean;

/**
 * A visual effect of the material store.
 */
public class MainEffectBean {
    /**
     * The id is what EffectStoreDataBase compares when replacing a stored effect.
     */
    private int id;
    private String title;
    private String thumb;
    private String shortname;
    private String file;
    private String filemd5;

    /**
     * EffectStoreDataBase turns these beans to and from JSON with fastjson, which goes through
     * these getters and setters.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getShortname() { return shortname; }
    public void setShortname(String shortname) { this.shortname = shortname; }
    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
    public String getFilemd5() { return filemd5; }
    public void setFilemd5(String filemd5) { this.filemd5 = filemd5; }

    /** The effect as an entry of the editor's effect panel. */
    public DecorationBean toDecorationBean() {
        DecorationBean decoration = new DecorationBean();
        // The int id becomes a decimal string, e.g. 42 becomes "42"; every other field is copied
        // as is.
        decoration.setId(String.valueOf(id));
        decoration.setTitle(title);
        decoration.setThumb(thumb);
        decoration.setShortname(shortname);
        decoration.setFile(file);
        decoration.setFilemd5(filemd5);
        return decoration;
    }
}
