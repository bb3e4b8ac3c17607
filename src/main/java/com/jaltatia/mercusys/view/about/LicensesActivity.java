package com.jaltatia.mercusys.view.about;

import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.mercusys.base.BaseActivity;
import com.mercusys.halo.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The open-source licences of the libraries the app uses, opened from About.
 */
public class LicensesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);
        setupToolbar(R.string.about_licenses_title);
        // The licences of the libraries the build ships, from a plain text file of the app's.
        try (InputStream in = getResources().openRawResource(R.raw.licenses)) {
            ((TextView) findViewById(R.id.licenses_content_tv)).setText(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
