/*
 * Serves both as the request description and as the result holder. The Builder fills the
 * package-visible request fields, OkHttpUtil reads them to build the call, then writes the outcome
 * through setResponse or setFailure and hands the same object to a callback. build returns the
 * builder's single instance, so building twice yields one object, and Builder calls made later
 * still change it. Both maps keep insertion order, so params and headers are sent in the order
 * they were added.
 */
package com.example.module.common.http;

import com.example.module.common.http.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request (url, form params or JSON body, heads, method, upload files, response charset) and,
 * once OkHttpUtil has run it, its reply.
 */
public class HttpInfo {
    /** Request type 1 sends a POST, 2 a GET. */
    static final int POST = 1;
    static final int GET = 2;

    /**
     * An unparseable url fails inside OkHttpUtil before anything is sent.
     */
    String url;
    /**
     * Adding a key again replaces its earlier value.
     */
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> heads = new LinkedHashMap<>();
    /**
     * When this is set, a POST sends it as the JSON body and params are not sent; a GET ignores
     * it.
     */
    String paramJson;
    int requestType = POST;
    /**
     * Null means the reply's declared charset is used, or UTF-8 if there is none.
     */
    String responseEncoding;
    final List<UploadFile> uploadFiles = new ArrayList<>();

    private int netCode;
    private int retCode;
    /**
     * Empty, not null, until a result is stored.
     */
    private String retDetail = "";

    public static Builder Builder() {
        return new Builder();
    }

    /** The reply body, decoded with the response encoding; on a transport failure, its error text. */
    public String getRetDetail() {
        return retDetail;
    }

    /** The HTTP status, 0 when no reply arrived. */
    public int getNetCode() {
        return netCode;
    }

    /** The HTTP status as well, but -1 when no reply arrived. */
    public int getRetCode() {
        return retCode;
    }

    void setResponse(int code, String body) {
        netCode = code;
        // Both codes hold the same status, so any reply, even a 500, leaves retCode at zero or
        // above.
        retCode = code;
        retDetail = body;
    }

    void setFailure(String error) {
        // The 0 and -1 values mark that no reply was stored, and the error text replaces any body.
        netCode = 0;
        retCode = -1;
        retDetail = error;
    }

    @Override
    public String toString() {
        return "HttpInfo{url=" + url + ", netCode=" + netCode + ", retCode=" + retCode + ", retDetail=" + retDetail + "}";
    }

    /**
     * One multipart file part: the form field name, the local path, and the callback that receives
     * its progress and the final reply.
     */
    static class UploadFile {
        final String paramName;
        final String filePath;
        final ProgressCallback callback;

        UploadFile(String paramName, String filePath, ProgressCallback callback) {
            this.paramName = paramName;
            this.filePath = filePath;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final HttpInfo info = new HttpInfo();

        public Builder setUrl(String url) {
            info.url = url;
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            // putAll replaces existing keys, and a null map throws NullPointerException.
            info.params.putAll(params);
            return this;
        }

        public Builder addParamJson(String json) {
            info.paramJson = json;
            return this;
        }

        public Builder addHeads(Map<String, String> heads) {
            info.heads.putAll(heads);
            return this;
        }

        public Builder addHead(String name, String value) {
            info.heads.put(name, value);
            return this;
        }

        public Builder setRequestType(int requestType) {
            info.requestType = requestType;
            return this;
        }

        public Builder setResponseEncoding(String encoding) {
            info.responseEncoding = encoding;
            return this;
        }

        public Builder addUploadFile(String paramName, String filePath, ProgressCallback callback) {
            info.uploadFiles.add(new UploadFile(paramName, filePath, callback));
            return this;
        }

        public HttpInfo build() {
            // Returns the same instance every time, not a copy.
            return info;
        }
    }
}
