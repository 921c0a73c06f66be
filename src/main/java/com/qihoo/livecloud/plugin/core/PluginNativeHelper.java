/*
 * Makes a directory of native libraries visible to the app's class loader, so libraries placed
 * there can be found when the loader resolves native code. addNativeDirectory creates the
 * directory if needed and picks an installer by SDK level. Each installer rewrites the loader's
 * internal search path through reflection on hidden fields and methods. On SDK 25+ and 23–24 a
 * failed install falls back once to the next older scheme, and a failure there reaches the caller.
 * addList keeps the new directory first and prevents duplicate entries in the list-based schemes.
 */
package com.qihoo.livecloud.plugin.core;

import android.content.Context;
import android.os.Build;

import com.qihoo.livecloud.plugin.base.utils.ShareReflectUtil;
import com.qihoo.livecloud.tools.Logger;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class PluginNativeHelper {

    /**
     * Inserts dir at the front of list unless an entry with the same absolute path is already
     * present, so the plugin directory is searched before the others and repeat calls add it only
     * once; e.g. [/a/lib] plus /b/lib gives [/b/lib, /a/lib], and adding /b/lib again changes
     * nothing. A null list or dir leaves everything unchanged.
     */
    private static void addList(List<File> list, File dir){
        if (list == null || dir == null){
            return;
        }
        boolean add = true;
        for (File f : list){
            if (f.getAbsolutePath().equals(dir.getAbsolutePath())){
                add = false;
                break;
            }
        }

        if (add){
            list.add(0, dir);
        }
    }

    static void addNativeDirectory(Context context, String nativeDir) throws Throwable {

        // The cast assumes the app loader is a BaseDexClassLoader; any other loader type throws
        // ClassCastException to the caller.
        BaseDexClassLoader baseDexClassLoader = (BaseDexClassLoader) context.getClassLoader();
        File newNativeDir = new File(nativeDir);

        if (!newNativeDir.exists()) {
            newNativeDir.mkdirs();
        }

        // Picks the reflection scheme that matches the loader internals of each SDK range. A V25
        // or V23 failure is retried once with the next older scheme, while V14 and V4 failures are
        // not caught here and propagate as Throwable.
        if (Build.VERSION.SDK_INT >= 25){
            try {
                V25.install(baseDexClassLoader, newNativeDir);
            } catch (Throwable e){
                Logger.e("LiveCloudPlugin", "installNativeLibraryPath, v25 fail, sdk: " + Build.VERSION.SDK_INT
                        + ", error: " + e + ", try to fallback to V23");
                V23.install(baseDexClassLoader, newNativeDir);
            }
        } else if (Build.VERSION.SDK_INT >= 23){
            try {
                V23.install(baseDexClassLoader, newNativeDir);
            } catch (Throwable e){
                Logger.e("LiveCloudPlugin", "installNativeLibraryPath, v23 fail, sdk: " + Build.VERSION.SDK_INT
                        + ", error: " + e + ", try to fallback to V14");
                V14.install(baseDexClassLoader, newNativeDir);
            }
        } else if (Build.VERSION.SDK_INT >= 14) {
            V14.install(baseDexClassLoader, newNativeDir);
        } else {
            V4.install(baseDexClassLoader, newNativeDir);
        }
    }


    private static final class V25{
        /**
         * Prepends the directory to the path list's nativeLibraryDirectories, then rebuilds
         * nativeLibraryPathElements with the one-argument makePathElements and stores the result
         * there, because the loader looks libraries up through those elements rather than through
         * the directory list.
         */
        private static void install(ClassLoader loader, File addition) throws Throwable{
            Field pathListField = ShareReflectUtil.findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);

            Field nativeLibraryDirectoriesField = ShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            List<File> nativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            addList(nativeLibraryDirectories, addition);

            Field systemNativeLibraryDirectoriesField = ShareReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);

            Method makePathElementsMethod = ShareReflectUtil.findMethod(dexPathList, "makePathElements", List.class);

            // System directories are appended to the same list object the path list holds before
            // it is handed to makePathElements, so the rebuilt elements cover the plugin, app and
            // system directories in that order.
            nativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            Object[] elements = (Object[]) makePathElementsMethod.invoke(dexPathList, nativeLibraryDirectories);

            Field nativeLibraryPathElementsField = ShareReflectUtil.findField(dexPathList, "nativeLibraryPathElements");
            // Made accessible explicitly so the hidden field can be written.
            nativeLibraryPathElementsField.setAccessible(true);
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }
    }

    private static final class V23 {
        /**
         * Same flow as V25, but it calls the three-argument makePathElements(List, File, List). It
         * passes null for the File and a fresh list to collect IOExceptions, which is not
         * inspected afterwards.
         */
        private static void install(ClassLoader loader, File addition) throws Throwable {
            Field pathListField = ShareReflectUtil.findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);

            Field nativeLibraryDirectoriesField = ShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            List<File> nativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            addList(nativeLibraryDirectories, addition);

            Field systemNativeLibraryDirectoriesField = ShareReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);

            Method makePathElementsMethod = ShareReflectUtil.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);

            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            nativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            Object[] elements = (Object[]) makePathElementsMethod.invoke(dexPathList, nativeLibraryDirectories, null, suppressedExceptions);

            Field nativeLibraryPathElementsField = ShareReflectUtil.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElementsField.setAccessible(true);
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }
    }

    private static final class V14 {
        /**
         * On these loaders nativeLibraryDirectories is a File array, so the new directory is
         * handed to expandFieldArray to merge into that array field of the path list.
         */
        private static void install(ClassLoader loader, File addition) throws Throwable {
            Field pathListField = ShareReflectUtil.findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            ShareReflectUtil.expandFieldArray(dexPathList, "nativeLibraryDirectories", new File[]{ addition });
        }
    }

    private static final class V4 {
        /**
         * The oldest scheme edits the loader itself: libPath is a colon-separated string and
         * libraryPathElements is a list of path strings, and both are updated. The string gets the
         * directory appended at its end, so "/x:/y" becomes "/x:/y:/p", while the list gets it
         * inserted at index 0.
         */
        private static void install(ClassLoader loader, File addition) throws Throwable {
            String pathStr = addition.getPath();

            Field pathField = ShareReflectUtil.findField(loader, "libPath");
            StringBuilder newPath = new StringBuilder((String) pathField.get(loader));
            newPath.append(':').append(pathStr);
            pathField.set(loader, newPath.toString());

            Field pathElementsField = ShareReflectUtil.findField(loader, "libraryPathElements");
            List<String> pathElements = (List<String>) pathElementsField.get(loader);
            pathElements.add(0, pathStr);
            pathElementsField.set(loader, pathElements);
        }
    }
}
