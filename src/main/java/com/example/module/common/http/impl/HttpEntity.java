package com.example.module.common.http.impl;

/**
 * Request/response holder of the HttpInterface/HttpCallback pair, which nothing implements yet.
 */
public class HttpEntity {
}
