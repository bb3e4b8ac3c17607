package com.jaltatia.libtpanalytics.database.entity;

/**
 * A stored analytics event: the same fields as TempEvent, kept once the event is recorded.
 */
public class TempEventRecord extends TempEvent {
}
