package com.jaltatia.cloud.bean.webservice.result;

/**
 * Result of a read of the web service info. No caller reads any field yet.
 */
public class WebServiceInfoResult {
}
