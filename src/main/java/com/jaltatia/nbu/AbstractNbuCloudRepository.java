package com.jaltatia.nbu;

import com.jaltatia.cloud.context.CloudContext;

/**
 * Base of the NBU cloud repositories: each one is made for, and kept with, one cloud context.
 */
public abstract class AbstractNbuCloudRepository {
    protected final CloudContext context;

    protected AbstractNbuCloudRepository(CloudContext context) {
        this.context = context;
    }
}
