// Stand-in for xUtils3's request description (org.xutils, not served): url, query and body
// parameters, multipart parts, method, timeout and where a download is saved.
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** A multipart part: a file, or bytes with their type and name. */
    static final class Part {
        final String name;
        final File file;
        final byte[] data;
        final String contentType;
        final String fileName;

        Part(String name, File file, byte[] data, String contentType, String fileName) {
            this.name = name;
            this.file = file;
            this.data = data;
            this.contentType = contentType;
            this.fileName = fileName;
        }
    }

    final String uri;
    final List<String[]> queryParams = new ArrayList<>();
    final List<String[]> bodyParams = new ArrayList<>();
    final List<Part> parts = new ArrayList<>();
    HttpMethod method;
    int maxRetryCount = 2;
    int connectTimeout = 15 * 1000;
    boolean autoResume;
    String saveFilePath;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    /** Resume a download into an existing partial file. */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /** Save the response body to this file. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        parts.add(new Part(name, file, null, null, file.getName()));
    }

    public void addBodyParameter(String name, byte[] data, String contentType, String fileName) {
        parts.add(new Part(name, null, data, contentType, fileName));
    }

    /** A query parameter for a GET request, a body parameter otherwise. */
    public void addParameter(String name, String value) {
        if (method == null || method == HttpMethod.GET) {
            addQueryStringParameter(name, value);
        } else {
            addBodyParameter(name, value);
        }
    }
}
