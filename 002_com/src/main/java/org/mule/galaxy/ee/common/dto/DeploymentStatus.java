package org.mule.galaxy.ee.common.dto;

/**
 * The state of a deployment on its servers.
 */
public enum DeploymentStatus {

    IN_PROGRESS, SUCCESSFUL, FAILED, DEPLOYED, UNDEPLOYED
}
