package app.cloud.api;

/**
 * Declares no methods that the app calls; CloudClient implements it and passes it to createApi.
 */
public interface FireAlarmApi {
}
