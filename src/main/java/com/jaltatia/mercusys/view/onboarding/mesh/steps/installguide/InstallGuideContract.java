/*
 * Marker interface with no methods, implemented by InstallGuideStep.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.installguide;

public interface InstallGuideContract {
}
