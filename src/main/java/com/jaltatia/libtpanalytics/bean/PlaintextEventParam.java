package com.jaltatia.libtpanalytics.bean;

import java.util.HashMap;

/**
 * The readable parameters of an event, name to value, kept as the event stored them.
 */
public class PlaintextEventParam extends HashMap<String, Object> {
}
