/*
 * Holds the free trial length in days as a shared constant.
 */
package org.mule.galaxy.ee.common.dto;

public class License {
    public static final int FREE_TRIAL_DAYS = 30;
}
