/*
 * Video settings copied once from a Builder by the package-private constructor. The option keeps
 * no link to the builder, so later setter calls affect only the next build.
 */
package com.ak.torch.core.loader;

/**
 * How an ad's video plays: autoplay, sound, and the label shown on it.
 */
public class TorchVideoOption {
    private final boolean autoPlay;
    private final boolean sound;
    private final String labelText;

    TorchVideoOption(Builder builder) {
        this.autoPlay = builder.autoPlay;
        this.sound = builder.sound;
        this.labelText = builder.labelText;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean getSound() {
        return sound;
    }

    public static class Builder {
        /**
         * Defaults are autoplay on, sound off and no label, so build() with no setters gives the
         * option SemiAdapter falls back to.
         */
        boolean autoPlay = true;
        boolean sound;
        String labelText;

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setSound(boolean sound) {
            this.sound = sound;
            return this;
        }

        public Builder setLabelText(String labelText) {
            this.labelText = labelText;
            return this;
        }

        public TorchVideoOption build() {
            return new TorchVideoOption(this);
        }
    }
}
