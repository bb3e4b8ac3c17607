package com.jaltatia.cloud.bean.webservice.params;

/**
 * Parameters of a read of the web service info. No caller fills any field yet.
 */
public class WebServiceInfoParams {
}
