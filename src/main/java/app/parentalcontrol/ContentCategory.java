/*
 * Enumerates parental-control content categories, each carrying a lowercase name string. A static
 * map is built once at class load and indexes the constants by that name, so fromName can turn a
 * string back into a constant. getTitle and getExplanation switch on a constant to pick a string
 * resource and resolve it through a Context, and both return an empty string for null.
 */
package app.parentalcontrol;

import android.content.Context;
import android.text.TextUtils;

import com.mercusys.halo.R;

import java.util.HashMap;
import java.util.Map;

public enum ContentCategory {
	ADULT_CONTENT(0, "adult_content"),
	SEX_EDUCATION(1, "sex_education"),

	ONLINE_COMMUNICATIONS(3, "online_communications"),
	GAMBLING(4, "gambling"),
	SOCIAL_NETWORK(5, "social_network"),
	PAY_TO_SURF(6, "pay_to_surf"),
	MEDIA(7, "media"),
	DOWNLOAD(8, "download"),
	GAMES(9, "games");

    /**
     * Keyed by getName(). The static block below fills it after all constants are constructed, so
     * every constant is present before any call to fromName.
     */
    private static Map<String, ContentCategory> byName  = new HashMap<String, ContentCategory>();

    static {
        // The names are distinct, so no entry overwrites another and the map ends up with one
        // entry per constant.
        for(ContentCategory e: ContentCategory.values()) {
        	byName.put(e.getName(), e);
        }
    }
	/**
	 * Find the matching ContentCategory based on the name.
	 * @param name
	 *            Real name of the category.
	 * @return
	 *         The matching ContentCategory if found, null otherwise.
	 */
	public static ContentCategory fromName(final String name) {
		// Null and the empty string both return null here, so the map is never queried with a null
		// or empty key.
		if (TextUtils.isEmpty( name )) {
			return null;
		}
		// The lookup is exact and case-sensitive: "gambling" gives GAMBLING, but "Gambling" gives
		// null.
		return byName.get( name );
	}

	public static String getTitle(final Context context, final ContentCategory category) {
		if (category == null) {
			return "";
		}
		// Every constant has a case, so this initial empty value only satisfies the compiler's
		// definite-assignment check for a switch without a default.
		String title = "";
		switch (category) {
			case ADULT_CONTENT:
				title = context.getString(R.string.parent_control_adult_content);
				break;
			case SEX_EDUCATION:
				title = context.getString(R.string.parent_control_sex_education);
				break;
			case ONLINE_COMMUNICATIONS:
				title = context.getString(R.string.parent_control_online_communications);
				break;
			case GAMBLING:
				title = context.getString(R.string.parent_control_gambling);
				break;
			case SOCIAL_NETWORK:
				title = context.getString(R.string.parent_control_social_networking);
				break;
			case PAY_TO_SURF:
				title = context.getString(R.string.parent_control_pay_to_surf);
				break;
			case MEDIA:
				title = context.getString(R.string.parent_control_media);
				break;
			case DOWNLOAD:
				// DOWNLOAD takes its title from a shared common string rather than a
				// parent_control one.
				title = context.getString(R.string.common_download);
				break;
			case GAMES:
				title = context.getString(R.string.parent_control_games);
				break;
		}
		return title;
	}

	public static String getExplanation(final Context context, final ContentCategory category) {
		if (category == null) {
			return "";
		}

		// Mirrors getTitle case for case, but picks each category's explanation resource.
		String title = "";
		switch (category) {
			case ADULT_CONTENT:
				title = context.getString(R.string.parent_control_adult_content_explanation);
				break;
			case SEX_EDUCATION:
				title = context.getString(R.string.parent_control_sex_education_explanation);
				break;
			case ONLINE_COMMUNICATIONS:
				title = context.getString(R.string.parent_control_online_communications_explanation);
				break;
			case GAMBLING:
				title = context.getString(R.string.parent_control_gambling_explanation);
				break;
			case SOCIAL_NETWORK:
				title = context.getString(R.string.parent_control_social_networking_explanation);
				break;
			case PAY_TO_SURF:
				title = context.getString(R.string.parent_control_pay_to_surf_explanation);
				break;
			case MEDIA:
				title = context.getString(R.string.parent_control_media_explanation);
				break;
			case DOWNLOAD:
				title = context.getString(R.string.parent_control_download_explanation);
				break;
			case GAMES:
				title = context.getString(R.string.parent_control_games_explanation);
				break;
		}
		return title;
	}

	private String name;

	/**
	 * Stores the name that the byName index, and therefore fromName, uses as the lookup key.
	 */
	ContentCategory(int id, final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
