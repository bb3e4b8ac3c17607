package com.jaltatia.nbu.bean.iam;

/**
 * One in-app messaging task the account was matched with, as listed in MaterialsResult.
 */
public class HitTask {
}
