package app.session;

import java.util.Locale;

/**
 * The locale code the cloud service takes: language and country joined by '_' ("en_US"), or the
 * language alone when the locale names no country.
 */
public class LocaleUtil {

    public static String localeCode(Locale locale) {
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
