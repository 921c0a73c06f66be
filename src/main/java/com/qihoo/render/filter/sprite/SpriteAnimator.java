/*
 * Plays a looping sprite-sheet animation with libGDX. load decodes the sheet's image bytes into a
 * texture, cuts it into a grid of frames read row by row, rescales the sheet's offsets and size to
 * the output, works out the anchor for the sheet's rotation and sets up a SpriteBatch with a
 * pixel-space projection. renderFrame then draws the key frame for a time in milliseconds. load
 * must come before renderFrame, and release frees the texture and batch.
 */
package com.qihoo.render.filter.sprite;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteAnimator {
    private SpriteBatch batch;
    private Animation animation;
    private Sprite textureRegion;
    SpriteSheet sheet;
    int drawX;
    int drawY;

    /**
     * Offsets above zero are measured from the left or top and the others from the right or
     * bottom; because the sprite rotates about its lower-left origin, the rotated cases shift the
     * anchor by the sprite size. Example with rotation 0, height 1280, y 20 and height 200: drawY
     * = 1280 - 20 - 200 = 1060, while an x of 0 takes the second branch and right-aligns the
     * sprite.
     */
    private void computeDrawPosition(final int width, final int height) {

        switch (sheet.rotation) {
            case 90:
                drawX = sheet.y > 0 ? sheet.y + sheet.height : width + sheet.y;
                drawY = sheet.x > 0 ? sheet.x : height + sheet.x - sheet.width;
                break;
            case 180:
                drawX = (sheet.x > 0) ? width - sheet.x : sheet.width - sheet.x;
                drawY = (sheet.y > 0 ? sheet.y + sheet.height : sheet.y + height);
                break;
            case 270:
                drawX = sheet.y > 0 ? width - sheet.y - sheet.height: -sheet.y;
                drawY = sheet.x > 0 ? height - sheet.x : -sheet.x + sheet.width;
                break;
            default:
                drawX = sheet.x > 0 ? sheet.x : width + sheet.x - sheet.width;
                drawY = sheet.y > 0 ? height - sheet.y - sheet.height : -sheet.y;
                break;
        }
        
    }

    public void load(SpriteSheet sheet, int width, int height) {
        this.sheet = sheet;

        // Setup runs only on the first load; later calls just replace the sheet reference and keep
        // the existing texture, frames and position.
        if (textureRegion == null || animation == null) {
            Pixmap bitmap = new Pixmap(sheet.imageData, 0, sheet.imageData.length);
            Texture texture = new Texture(bitmap);
            bitmap.dispose();
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            textureRegion = new Sprite(texture);

            // Splitting uses the unscaled frame size in image pixels, so it must come before the
            // rescaling below.
            TextureRegion[][] splits = textureRegion.split(sheet.width, sheet.height);

            TextureRegion[] frames = new TextureRegion[sheet.count];
            for (int i = 0, index = 0; i < sheet.row; i++) {
                for (int j = 0; j < sheet.columns; j++) {
                    if (index >= sheet.count) {
                        break;
                    }
                    frames[index++] = splits[i][j];
                }
            }

            // Frame duration is in milliseconds to match renderFrame's argument: 25 frames per
            // second gives 40 ms per frame, and LOOP wraps times past the last frame.
            animation = new Animation(1000f / sheet.frameRate, frames);
            animation.setPlayMode(Animation.PlayMode.LOOP);

            batch = new SpriteBatch();
            batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);

            // Offsets and sizes are given against a reference size of sheet.scale and are rescaled
            // in place on the passed sheet. Example: a 720x1280 output with scale 360 gives factor
            // 2, turning x 10 into 20 and width 100 into 200.
            float factor = (float) Math.min(width, height) / sheet.scale;
            this.sheet.x = (int) (this.sheet.x * factor);
            this.sheet.y = (int) (this.sheet.y * factor);
            this.sheet.width = (int) (this.sheet.width * factor);
            this.sheet.height = (int) (this.sheet.height * factor);

            computeDrawPosition(width, height);

            textureRegion.setPosition(drawX, drawY);
            textureRegion.setSize(sheet.width, sheet.height);
            // Origin (0,0) makes setRotation pivot about the sprite's lower-left corner, which
            // computeDrawPosition relies on.
            textureRegion.setOrigin(0, 0);
            textureRegion.setRotation(this.sheet.rotation);
        }
    }

    public void renderFrame(long timeInMills) {
        batch.begin();
        // Only the displayed region changes per frame; the position, size and rotation set in load
        // stay as they are.
        textureRegion.setRegion((TextureRegion) animation.getKeyFrame(timeInMills));
        textureRegion.draw(batch);
        batch.end();
    }

    public void release() {
        if (textureRegion != null) {
            textureRegion.getTexture().dispose();
        }
        if (batch != null) {
            batch.dispose();
        }
    }
}
