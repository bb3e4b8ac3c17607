/*
 * Declares the feature areas as plain enum constants, with no fields, methods or other logic.
 */
package app.featureflags;

public enum FeatureType {
	WIFI,
	ALEXA_VOICE_SERVICE,
	SPEED_TEST,
	REBOOT_SCHEDULE,
	USAGE,
	SMS,
	BLACKLIST,
	FIRMWARE,
	ADVANCED,
	PARENTAL_CONTROL,
	ANTIVIRUS,
	QOS,
	MONTHLY_REPORT,
	MONTHLY_REPORT_ROUTER,
	AVIRA_REPORTS,
	MANAGER,
	MANAGER_ROUTER,
	WPS,
	PAIR,
	NETWORK_OPTIMIZATION,
	SYSTEM;
}
