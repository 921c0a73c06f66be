/*
 * Points libGDX's static Gdx fields at Android file access, an Android GL20 binding and inert
 * application and graphics stubs, so libGDX classes can run outside a libGDX application.
 */
package com.qihoo.render.ve;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGL20;

public class GdxInitializer {

    public static void initGdx(Context context) {
        Gdx.files = new AndroidFiles(context.getAssets(), context.getFilesDir().getAbsolutePath());
        Gdx.gl20 = Gdx.gl = new AndroidGL20();
        Gdx.app = new NoOpApplication();
        Gdx.graphics = new NoOpGraphics();
    }
}
