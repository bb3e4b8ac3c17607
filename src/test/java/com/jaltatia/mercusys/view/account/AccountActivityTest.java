package com.jaltatia.mercusys.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.cloud.repository.RepositoryFactory;
import app.session.AppCloudContextProvider;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import standin.cloud.CloudStandIn;

/**
 * The signed-in user taps the nickname on the account page and saves a new one, which the cloud
 * stand-in keeps; an empty name is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private CloudStandIn cloud;

    @After
    public void stopCloud() {
        cloud.stop();
    }

    private static Intent awaitNext(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theNicknameIsChangedFromTheAccountPage() throws Exception {
        cloud = new CloudStandIn(0);
        cloud.start();
        AppPreferences.getInstance().putString(AppCloudContextProvider.SERVER_URL_KEY, cloud.getUrl());
        CloudContextManager.init(new AppCloudContextProvider(RuntimeEnvironment.getApplication()));
        CloudContext context = CloudContextManager.contextFor(new TCAccountBean("cara@example.com", "secret"));
        TCAccountRepository accounts = RepositoryFactory.get(context, TCAccountRepository.class);
        accounts.registerAccount("cara@example.com", "cara", "secret", "en_US", "DE", false).blockingAwait();
        accounts.login(accounts.getCurrentAccount(), null, null, null, null, false).blockingFirst();
        RepositoryFactory.get(context, MeshNetworkManager.class).setCurrentNetwork("Home", "803F5D010203");

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.account_nick_name_tv).performClick();
        Intent next = awaitNext(account);
        assertEquals(AccountChangeNameActivity.class.getName(), next.getComponent().getClassName());

        AccountChangeNameActivity change = Robolectric.buildActivity(AccountChangeNameActivity.class, next).setup().get();
        shadowOf(change).clickMenuItem(R.id.common_save);
        ((EditText) change.findViewById(R.id.edit_nick_name_pannel_et)).setText("Cara B");
        shadowOf(change).clickMenuItem(R.id.common_save);
        awaitNext(change);
        assertTrue(change.isFinishing());
        accounts.getCurrentAccount().setNickName(null);
        assertTrue(accounts.checkLogin().blockingFirst());
        assertEquals("Cara B", accounts.getCurrentAccount().getNickName());
    }
}
