/*
 * Lets the user type a website or app name, checks it as they type, and on Done hands an accepted
 * entry to a listener and pops the navigation back stack. The host activity sets the mode: inside
 * BlockedWebsiteDetailsActivity it runs as the blocked-website editor, which uses its own title
 * and icon and adds a domain-validity check. Outside it, names without a dot must be in the known
 * list and vendor sites are refused. Callers supply the known names, the existing rules and the
 * listener through the public setters. The known names should be set before the view is created,
 * because the autocomplete list is handed to the input during setup.
 */
package com.jaltatia.mercusys.view.parentalcontrol.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.analytics.AnalyticsTracker;
import app.log.AppLog;
import app.core.util.display.DisplayUtils;
import app.parentalcontrol.RuleItem;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.parentalcontrol.WebsiteFilter;
import com.jaltatia.mercusys.view.parentalcontrol.blockedwebsite.BlockedWebsiteDetailsActivity;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import java.util.ArrayList;
import java.util.List;

public class WebsiteAddFragment extends BaseFragment {



    /**
     * Receives the accepted entry on Done; when null, Done only pops the back stack.
     */
    private ClientOwnerFilterActivity.KeywordListener onWebsiteAddedListener = null;
    /**
     * Names accepted without a dot, and the autocomplete list given to the input in
     * setupInputField; a later setKnownWebsites replaces this field but not the list already given
     * to the input.
     */
    private List<String> knownWebsites = new ArrayList<>();
    /**
     * Existing rules used for duplicate detection; may be null, which isInBlockedWebsites treats
     * as having no rules.
     */
    private List<RuleItem> blockedWebsites = new ArrayList<>();
    /**
     * Only picks the word used in the messages; it does not change which input is accepted.
     */
    private boolean websiteMode = false;
    private View rootView = null;
    private BaseActivity activity;
    private Context context;

    private TPMaterialTextView inputView;
    private MenuItem doneMenuItem = null;

    /**
     * Moves the view from one screen height below its place up to its place in 300 ms; on a 1920
     * px screen it starts 1920 px lower.
     */
    private Animation createSlideInAnimation()
    {
        float screenHeight = DisplayUtils.getScreenHeight(context);
        TranslateAnimation animation = new TranslateAnimation(
                0,0,screenHeight,0
                );
        animation.setDuration(300);
        animation.setFillAfter(true);//要设置为true，不然动画结束后要移动回到原来位置
        return animation;
    }

    /**
     * Mirror of the slide-in: moves the view from its place down by one screen height.
     */
    private Animation createSlideOutAnimation()
    {
        float screenHeight = DisplayUtils.getScreenHeight(context);
        TranslateAnimation animation = new TranslateAnimation(
                0,0,0,screenHeight
        );
        animation.setDuration(300);
        animation.setFillAfter(true);//要设置为true，不然动画结束后要移动回到原来位置
        return animation;
    }

    /**
     * Exact, case-sensitive match on RuleItem names, so "Example.com" does not match
     * "example.com"; name must be non-null.
     */
    private boolean isInBlockedWebsites(String name)
    {
        if(blockedWebsites != null)
        {
            for(RuleItem item:blockedWebsites)
            {
                if(name.equals(item.getName()))
                    return true;
            }
        }

        return false;
    }

    /**
     * Chooses the wording only from websiteMode, while getAlreadyExistMessage also uses the
     * website wording in blocked-website mode.
     */
    private String getCannotBlockMessage()
    {
        if(websiteMode)
            return getString(R.string.parent_control_website_cannot_be_block,getString(R.string.parent_control_website));
        else
            return getString(R.string.parent_control_website_cannot_be_block,getString(R.string.parent_control_website_app));
    }

    private String getAlreadyExistMessage()
    {
       if(websiteMode || isBlockedWebsiteMode())
           return getString(R.string.parent_control_block_website_already_exist,getString(R.string.parent_control_website));
        else
            return getString(R.string.parent_control_block_website_already_exist,getString(R.string.parent_control_website_app));
    }

    private void initViews()
    {
        setupToolbar();
        setupInputField();

        // Starts the slide-in on the first pre-draw, after layout, and removes itself so it runs
        // only once; returning true lets that frame draw.
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootView.startAnimation(createSlideInAnimation());
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar)rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("");

        TextView toolbarTitle = (TextView)rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(isBlockedWebsiteMode()? R.string.family_care_blocked_websites:R.string.parent_control_filter_level);
        toolbar.setNavigationIcon(isBlockedWebsiteMode()?R.mipmap.ic_arrow_line_start_primary:R.mipmap.ic_cross_bold_primary);
        activity.setToolbar(toolbar);
    }

    // Input without a dot is only accepted when it names a known app
    private String getInputWebsite()
    {
        // An empty return means rejection and the snackbar has already been shown; "example.com"
        // is returned, "foo" only if it is a known name, and blank input is always rejected.
        String value = inputView.getText().toString();
        if(!TextUtils.isEmpty(value))
        {
            if(value.contains("."))
                return value;
            if(knownWebsites.contains(value))
                return value;
        }
        showNotInDatabaseTip();
        return "";
    }

    /**
     * The checks run in order and each later setError replaces the earlier one, so the last
     * failing check wins: a vendor site that is also already blocked shows the already-exist
     * message. The not-in-database error is held back while the suggestion dropdown is open.
     */
    private void validateInput(String inputValue)
    {
        if(!inputValue.contains(".") && !isBlockedWebsiteMode() && !knownWebsites.contains(inputValue) && !inputView.isPopupShowing())
        {
            inputView.setError(getString(R.string.parent_control_webapp_not_in_database));
        }

        if(WebsiteFilter.isVendorWebsite(inputValue) && !isBlockedWebsiteMode())
        {
            inputView.setError(getCannotBlockMessage());
        }

        if(isInBlockedWebsites(inputValue))
        {
            inputView.setError(getAlreadyExistMessage());
        }

        // The only check that touches Done; it is re-enabled on the next text change before
        // validation runs, then disabled again if the domain is still invalid.
        if(isBlockedWebsiteMode() && !WebsiteFilter.isValidDomain(inputValue))
        {
            if(doneMenuItem != null)
            {
                doneMenuItem.setEnabled(false);
            }
            inputView.setError(getString(R.string.sign_up_cloud_v2_password_contain_invalid_character));
        }

    }

    private void setupInputField()
    {
        inputView = (TPMaterialTextView) rootView.findViewById(R.id.filter_website_et);

       if(isBlockedWebsiteMode() )
       {
           inputView.setHint(String.format(getString(R.string.parent_control_mer_website_example),"www.facebook.com"));
       }
       inputView.setNormalList(knownWebsites);


        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

           @Override
           public void afterTextChanged(Editable s) {
                // Reads the input's current text when the 100 ms delay ends rather than s, so each
                // posted check sees the latest value; every keystroke posts its own check.
                inputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String inputValue = inputView.getText().toString();
                        if(!TextUtils.isEmpty(inputValue))
                        {
                            if(doneMenuItem != null)
                            {
                                doneMenuItem.setEnabled(true);
                            }
                            validateInput(inputValue);
                        }
                        else
                        {
                            if(doneMenuItem != null)
                            {
                                doneMenuItem.setEnabled(false);
                            }
                        }

                    }
                },100);
            }
        });

        // Goes through the watcher above, so about 100 ms later Done is disabled if the menu
        // already exists.
        inputView.setText("");

        if(activity instanceof BlockedWebsiteDetailsActivity)
        {
            inputView.setFloatingLabelText(getString(R.string.parent_control_filter_website));
        }

        inputView.setFocusable(true);
        inputView.requestFocus();

        // The keyboard is shown 300 ms after focus is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.showKeyboard(activity);
            }
        },300);
    }

    /**
     * The mode comes only from the type of the host activity captured in onCreateView.
     */
    private Boolean isBlockedWebsiteMode()
    {
        if(activity instanceof BlockedWebsiteDetailsActivity)
        {
            return true;
        }

        return false;
    }

    /**
     * Does nothing once rootView is null.
     */
    private  void showTip(String message)
    {
        if(rootView != null)
        {
            UiHelper.showSnackbar(rootView,message);
        }
    }

    private void showCannotBlockTip()
    {
        showTip(getCannotBlockMessage());
    }

    private  void showNotInDatabaseTip()
    {
        showTip(getString(R.string.parent_control_webapp_not_in_database));
    }


    public void setWebsiteMode(boolean enable)
    {
        websiteMode = enable;
    }

    public void setOnWebsiteAddedListener(ClientOwnerFilterActivity.KeywordListener listener)
    {
        onWebsiteAddedListener = listener;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate on every menu build. Done is disabled until the input holds
        // text.
        inflater.inflate(R.menu.common_done,menu);
        doneMenuItem = menu.findItem(R.id.common_done);
        // inputView is still null if the menu is built before onCreateView; then Done stays
        // disabled and nothing is validated. Otherwise validation runs again, so a rebuilt menu
        // gets the same Done state and error as the current text.
        String inputValue = inputView != null ? inputView.getText().toString() : "";
        doneMenuItem.setEnabled(!TextUtils.isEmpty(inputValue));
        if(!TextUtils.isEmpty(inputValue))
        {
            validateInput(inputValue);
        }

        super.onCreateOptionsMenu(menu, inflater);
        if(inputView != null)
        {
            inputView.requestFocus();
        }

    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // activity and context must be captured before initViews, because the toolbar, animations
        // and mode checks read them.
        rootView = inflater.inflate(R.layout.fragment_parent_control_filter_app_website,container,false);
        activity = (BaseActivity)getActivity();
        context = getContext();
        setHasOptionsMenu(true);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {

        // The slide-out is only started while the fragment is still attached to an activity.
        if(getActivity() != null)
        {
            rootView.startAnimation(createSlideOutAnimation());
        }

        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Back navigation pops the stack without reporting any entry.
        if (id == android.R.id.home) {
            activity.getNavigationController().popBackStack();
            return false;
        }

        if (id == R.id.common_done) {

            DisplayUtils.hideKeyboard( activity);
            // Rejected input already shows its tip from getInputWebsite. Vendor sites are checked
            // before duplicates and leave the screen open. A duplicate returns false at once.
            // Otherwise the listener gets the entry before the stack is popped.
            String website = getInputWebsite();
            if (!TextUtils.isEmpty(website)) {

                if (WebsiteFilter.isVendorWebsite(website) && !isBlockedWebsiteMode()) {
                    showCannotBlockTip();
                } else {
                    if (isInBlockedWebsites(website)) {
                        showTip(getAlreadyExistMessage());
                        return false;
                    }

                    if (onWebsiteAddedListener != null) {
                        onWebsiteAddedListener.onKeywordAdded(website);
                    }

                    activity.getNavigationController().popBackStack();
                }
            }


        }
        // Also reached after a successful add, a vendor refusal or a rejected input, and for any
        // other menu item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying open when the fragment leaves the foreground.
        DisplayUtils.hideKeyboard( activity);

    }



    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenParentCtrlWebsiteAdd");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.warn("AppWebsiteEditFragment","getCurrentFocus()"+activity.getCurrentFocus());
    }

    /**
     * Replaces the reference; it is checked by getInputWebsite and validateInput from then on.
     */
    public void setKnownWebsites(List<String> websiteNames)
    {
        knownWebsites = websiteNames;
    }

    /**
     * Replaces the reference; null is allowed and means no duplicates are found.
     */
    public void setBlockedWebsites(List<RuleItem> blockedWebsites)
    {
        this.blockedWebsites = blockedWebsites;
    }

}
