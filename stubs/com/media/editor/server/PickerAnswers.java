/*
 * Stand-in answers of the app's API server for the picker's extras: the stock footage library's
 * search (material/list with type=stock), whose videos the server serves, and the AI album model
 * file named in the cloud config.
 */
package com.media.editor.server;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class PickerAnswers {
    /**
     * The stock library: each title is searched by its words; each clip is a served video. Its
     * twenty meadow clips fill a whole page.
     */
    private static final String[] STOCK_TITLES = titles("海边 sea", "城市 city", "花 flower", "城市夜景 city night");
    /** The AI album model file the cloud config names. */
    static final byte[] MODEL = "AI album model stand-in\n".getBytes(StandardCharsets.UTF_8);

    private PickerAnswers() {
    }

    private static String[] titles(String... named) {
        String[] all = java.util.Arrays.copyOf(named, named.length + 20);
        for (int i = named.length; i < all.length; i++) {
            all[i] = "草地 meadow " + (i - named.length + 1);
        }
        return all;
    }

    static String answer(String path, String query) {
        if (path.equals("material/list") && "stock".equals(ApiServerStandIn.param(query, "type"))) {
            return ApiServerStandIn.ok(stock(ApiServerStandIn.param(query, "keyword"), ApiServerStandIn.param(query, "page")));
        }
        return null;
    }

    /** The stock clips whose title holds the keyword, 20 a page, as StockBean reads them. */
    private static String stock(String keyword, String page) {
        String key = keyword.toLowerCase(Locale.ROOT).trim();
        StringBuilder sb = new StringBuilder("[");
        if (page.isEmpty() || page.equals("1")) {
            for (int i = 0; i < STOCK_TITLES.length; i++) {
                if (!key.isEmpty() && !STOCK_TITLES[i].contains(key)) {
                    continue;
                }
                String file = "files/stock_" + (i + 1) + ".mp4";
                ApiServerStandIn.FILES.put(file, ApiServerStandIn.mp4());
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append("{\"id\":\"stock").append(i + 1).append("\",\"title\":\"").append(STOCK_TITLES[i])
                        .append("\",\"materialtype\":0,\"downurl\":\"").append(ApiServerStandIn.baseUrl).append(file)
                        .append("\",\"thumb\":\"").append(ApiServerStandIn.baseUrl).append("files/thumb.png\",")
                        .append("\"duration\":1000,\"size\":").append(ApiServerStandIn.mp4().length)
                        .append(",\"width\":64,\"height\":64}");
            }
        }
        return sb.append(']').toString();
    }
}
