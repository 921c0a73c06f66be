/*
 * Provides subtitle art styles from a plist that is copied out of the app assets into a local
 * subtitle_style folder. loadStyleBean first tries a JSON copy of the parsed styles. If there is
 * none, it parses the plist with a SAX handler into an ArtStyleBean and writes that JSON copy for
 * later loads. The handler builds a list of style items, each holding an image and up to three
 * text layers. ensurePlistLocal and ensureIconsLocal put the asset files in place, and the plist
 * must exist before the first parse.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SubtitleStyleHelper {

    // 解析plist文件
    class SubtitleStyleSaxHandler extends DefaultHandler {
        /**
         * Replaced with a new bean at startDocument, so one handler yields the result of the last
         * document it parsed.
         */
        private ArtStyleBean result = null;
        /**
         * Name of the element currently open. endElement clears it, so whitespace between elements
         * is never treated as a value.
         */
        private String tagName = null;
        /**
         * Text of the last key element. It decides which field the next string element sets.
         */
        private String currentKey = null;
        private ArtStyleBean.ListBean currentList;
        private ArtStyleBean.ListBean.ArtTextBean currentLayer;
        /**
         * Collects the text of the current element across characters calls. Each startElement
         * empties it.
         */
        private final StringBuilder text = new StringBuilder();

        public ArtStyleBean getResult() {
            return result;
        }

        @Override
        public void startDocument() {
            result = new ArtStyleBean();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if ("plist".equals(localName)) {
                result.version = attributes.getValue("version");
            } else if ("array".equals(localName)) {
                if (result.list == null) {
                    result.list = new ArrayList<>();
                } else {
                    currentList.layers = new ArrayList<>();
                }
            } else if ("dict".equals(localName)) {
                // A dict starts a new style item when there is none yet or the current one already
                // has three layers. Otherwise it becomes the next layer. For example, with dicts
                // A, B, C, D, E and a layers array opened inside A, A is an item, B to D are its
                // layers and E starts the next item.
                if (currentList == null || (currentList.layers != null && currentList.layers.size() == 3)) {
                    this.currentList = new ArtStyleBean.ListBean();
                    result.list.add(currentList);
                } else {
                    currentLayer = new ArtStyleBean.ListBean.ArtTextBean();
                    currentList.layers.add(currentLayer);
                }
            }
            // Reset for every element, so text never carries over from a previous element.
            text.setLength(0);
            tagName = localName;
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // SAX may split one text node into several calls; the text so far is handled as the value.
            if (tagName != null) {
                text.append(ch, start, length);
                // Each call re-reads the whole text collected so far, trimmed, so the last call
                // for an element sets the final value.
                String content = text.toString().trim();
                if (tagName.equals("key")) {
                    currentKey = content;
                } else if (tagName.equals("string")) {
                    // An image is kept only before the item's layers array opens, so it belongs to
                    // the item and not to a layer.
                    if ("image".equals(currentKey) && currentList.layers == null) {
                        currentList.image = content;
                    } else if ("radius".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.radius = Float.valueOf(content);
                        } catch (Exception e) {

                        }
                    } else if ("backgroundColor".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.backgroundColor = content;
                        } catch (Exception e) {

                        }
                    } else if ("alpha".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.alpha = Float.valueOf(content);
                        } catch (Exception e) {

                        }
                    } else if ("artText".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.artText = content;
                        } catch (Exception e) {

                        }
                    } else if ("shadowAlpha".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.shadowAlpha = Float.valueOf(content);
                        } catch (Exception e) {

                        }
                    } else if ("shadowRadius".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.shadowRadius = Float.valueOf(content);
                        } catch (Exception e) {

                        }
                    } else if ("shadowColor".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.shadowColor = content;
                        } catch (Exception e) {

                        }
                    } else if ("offsetY".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.offsetY = Float.valueOf(content);
                        } catch (Exception e) {

                        }
                    } else if ("offsetX".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.offsetX = Float.valueOf(content);
                        } catch (Exception e) {

                        }
                    } else if ("strokeColor".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.strokeColor = content;
                        } catch (Exception e) {

                        }
                    } else if ("strokeWidth".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.strokeWidth = Float.valueOf(content);
                        } catch (Exception e) {

                        }
                    } else if ("fillAlpha".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.fillAlpha = Float.valueOf(content);
                        } catch (Exception e) {

                        }
                    } else if ("fillColor".equals(currentKey) && !TextUtils.isEmpty(content)) {
                        try {
                            currentLayer.fillColor = content;
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Clearing the tag name stops any text after this element from being assigned to it.
            tagName = null;
        }
    }

    /**
     * Overwrites the JSON copy that loadStyleFromJson reads first on later loads.
     */
    private void saveStyleToJson(ArtStyleBean bean) {
        if (bean == null) return;

        String styleDir = MaterialPaths.rootDir + "subtitle_style" + File.separator;
        FileUtil.mkdirs(styleDir);
        File cacheFile = new File(styleDir, "QHMESubtitleStyle.json");
        String beanStr = JsonUtil.toJson(bean);
        FileUtil.writeFile(cacheFile, beanStr);
        Logger2.e("mtest", " saveBeanToJson  file.path: " + cacheFile.getPath() + "  beanStr: " + beanStr);
    }

    /**
     * Returns an empty string for an empty path or a missing file, and parseStyleXml then returns
     * null.
     */
    private String readFileText(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        File file = new File(filePath);
        if (file.exists()) {
            String json = FileUtil.readFile(file);
            return json;
        }
        return "";
    }

    /**
     * Returns null when the file is empty or missing, or when any read or parse step throws. On
     * success it also saves the result as JSON.
     */
    private ArtStyleBean parseStyleXml(String filePath) {
        try {
            Logger2.e("mtest", "parseStyleXml filePath: " + filePath);
            String text = readFileText(filePath);
            if (TextUtils.isEmpty(text)) return null;

            SAXParserFactory factory = SAXParserFactory.newInstance();
            // the handler reads localName, which a SAX parser gives only with namespaces on
            factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();
            SubtitleStyleSaxHandler handler = new SubtitleStyleSaxHandler();
            InputSource is = new InputSource(new StringReader(text));
            saxParser.parse(is, handler);
            ArtStyleBean result = handler.getResult();
            // Once this copy exists, later loads take it and skip the plist.
            saveStyleToJson(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the JSON file is missing, empty or fails to parse. A null return sends
     * loadStyleBean back to the plist.
     */
    public ArtStyleBean loadStyleFromJson() {
        Logger2.e("mtest", "parseBeanFromJson");
        ArtStyleBean bean = null;

        String styleDir = MaterialPaths.rootDir + "subtitle_style" + File.separator;
        File file = new File(styleDir, "QHMESubtitleStyle.json");
        if (file.exists()) {
            String json = FileUtil.readFile(file);
            if (TextUtils.isEmpty(json)) return null;

            try {
                bean = JSON.parseObject(json, ArtStyleBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bean;
    }

    /**
     * 确保本地存在 plist 文件，若不存在则尝试从 assets 复制
     *
     * @return 已存在时返回 plist 文件路径，复制成功时返回所在目录，若失败返回空字符串
     */
    public String ensurePlistLocal() {
        // Creates the folder if needed. A plist that already exists is returned as it is and never
        // replaced from the assets.
        File subtitleDir = new File(MaterialPaths.rootDir, "subtitle_style");
        if (!subtitleDir.exists()) {
            subtitleDir.mkdirs();
        }
        File targetFile = new File(subtitleDir, "QHMESubtitleStyle.plist");
        if (targetFile.exists()) {
            return targetFile.getPath();
        }
        // 本地不存在则直接从 assets 复制
        Logger2.e("mtest", "copyAssetPlistToLocal 目标路径：" + targetFile.getPath());
        boolean copied = ResourceUtil.copyAssets("subtitle_style/QHMESubtitleStyle.plist", targetFile.getPath());
        if (copied) {
            return subtitleDir.getPath();
        }
        return "";
    }

    /**
     * 返回本地字幕样式文件夹路径
     */
    public String getIconsDir() {
        // Forces the copy, so every call copies the asset folder again.
        return ensureIconsLocal(true);
    }

    /**
     * 确保本地存在字幕样式目录，若不存在或强制复制则从 assets 复制
     *
     * @return 本地字幕样式目录，若失败返回空字符串
     */
    public String ensureIconsLocal(boolean isForceCopy) {
        File subtitleDir = new File(MaterialPaths.rootDir, "subtitle_style");
        boolean exists = subtitleDir.exists();
        if (!exists) {
            subtitleDir.mkdirs();
            exists = false;
        } else {
            exists = true;
        }
        // A non-forced call returns any existing folder without checking its contents.
        // ensurePlistLocal creates the same folder, so a non-forced call after it skips the copy.
        if (!isForceCopy && exists) {
            return subtitleDir.getPath();
        }
        Logger2.e("mtest", "copyAssetIconToLocal 目标路径：" + subtitleDir.getPath());
        boolean copied = ResourceUtil.copyAssets("subtitle_style", subtitleDir.getPath());
        if (copied) {
            return subtitleDir.getPath();
        }
        return "";
    }

    /**
     * Prefers the JSON copy. Once one has been written, later changes to the plist are not read
     * until that JSON file is gone.
     */
    public ArtStyleBean loadStyleBean(String path) {
        Logger2.e("mtest", "parseBean path: " + path);
        ArtStyleBean bean = loadStyleFromJson();
        if (bean == null) {
            // This is the same fixed location ensurePlistLocal fills, so that call must have put
            // the plist in place for this fallback to find it.
            String filePath = MaterialPaths.rootDir + "subtitle_style" + File.separator + "QHMESubtitleStyle.plist";
            Logger2.e("mtest", "parseBean filePath : " + filePath);
            bean = parseStyleXml(filePath);
        }
        return bean;
    }
}
