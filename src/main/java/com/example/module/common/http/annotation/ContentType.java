/*
 * Groups MIME type strings as constants; SOURCE retention discards uses of the annotation at
 * compile time, while references such as ContentType.JSON stay usable as constants.
 */
package com.example.module.common.http.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ContentType {

    String SOAP = "application/soap+xml";

    String JSON = "application/json";

    String FORM = "application/x-www-form-urlencoded";

    String STREAM = "application/octet-stream";

    String FORM_DATA = "multipart/form-data";

    String XML = "text/xml";

    String MARKDOWN = "text/x-markdown";
}
