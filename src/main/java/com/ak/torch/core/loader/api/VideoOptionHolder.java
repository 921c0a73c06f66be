/*
 * Holds a builder wrapper that creates a TorchVideoOption.Builder when constructed and forwards
 * the autoplay, label text and sound setters, and build, to that builder.
 */
package com.ak.torch.core.loader.api;

import com.ak.torch.core.loader.TorchVideoOption;

public class VideoOptionHolder {
  public static final class VideoOptionBuilderWrapper {
    TorchVideoOption.Builder builder;

    public VideoOptionBuilderWrapper() {
      builder = new TorchVideoOption.Builder();
    }

    public final TorchVideoOption build() {
      return builder.build();
    }


    /**
     * Each setter returns the underlying builder, not this wrapper, so chained calls go on against
     * TorchVideoOption.Builder directly and bypass the wrapper.
     */
    public final TorchVideoOption.Builder setAutoPlay(boolean autoPlay) {
      return builder.setAutoPlay(autoPlay);
    }

    public final TorchVideoOption.Builder setLabelText(String labelText) {
      return builder.setLabelText(labelText);
    }

    public final TorchVideoOption.Builder setSound(boolean sound) {
      return builder.setSound(sound);
    }
  }
}
