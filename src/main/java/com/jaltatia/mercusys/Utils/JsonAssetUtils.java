package com.jaltatia.mercusys.Utils;

import android.content.Context;

import app.setup.GsonProvider;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON files shipped in the app's assets into beans.
 */
public class JsonAssetUtils {

    /**
     * Null when the asset is missing or is not JSON of that shape.
     */
    public static <T> T fromAsset(Context context, String assetName, Class<T> type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8)) {
            return GsonProvider.get().fromJson(reader, type);
        } catch (Exception e) {
            return null;
        }
    }
}
