/*
 * PainterFactory is a single shared instance holding a theme. createPainter passes that theme to
 * BasePainter.create, while createWavePainter builds a WavePainter with its no-argument
 * constructor.
 */
package com.qihoo.qme.wave;

public class PainterFactory {

  private int theme = 0;

  private static final PainterFactory instance = new PainterFactory();

  private PainterFactory() {
  }

  public static PainterFactory getInstance() {
    return instance;
  }

  public BasePainter createPainter(Class clazz) {
    return BasePainter.create(theme, clazz);
  }

  public int getTheme() {
    return theme;
  }

  public void setTheme(int theme) {
    this.theme = theme;
  }

  public WavePainter createWavePainter() {
    int theme = this.theme;
    return new WavePainter();
  }
}
