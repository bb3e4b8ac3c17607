/*
 * Shows and edits the list of blocked website names for one parental-control owner, in create mode
 * or edit mode (isEditMode). The mutable websites list is the shared state: edit mode fills it
 * from updatedOwner, the add fragment's callback adds to it, and the adapter's select click
 * removes from it. Each change refreshes the adapter, the count title and the add-label, then
 * re-checks hasWebsiteChanged against ownerId. In create mode, Next writes the names into
 * ownerBundle and opens the time-limit step. In edit mode, Save hands the names to
 * BlockedWebsiteViewModel and finishes once saveResult reports success.
 */
package com.jaltatia.mercusys.view.parentalcontrol.blockedwebsite

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.adapter.FilterAdapter
import app.parentalcontrol.RuleItem
import app.speedtest.server.ViewDestroyListener
import app.core.ui.viewmodel.ViewModelFactory
import app.core.util.display.DisplayUtils
import com.mercusys.halo.R
import com.jaltatia.mercusys.Utils.UiHelper
import com.jaltatia.mercusys.view.parentalcontrol.common.BaseParentalActivity
import com.jaltatia.mercusys.view.parentalcontrol.filter.ClientOwnerFilterActivity
import com.jaltatia.mercusys.view.parentalcontrol.filter.WebsiteAddFragment
import com.jaltatia.mercusys.view.parentalcontrol.timecontrol.OwnerTimeLimitActivity
import com.jaltatia.mercusys.viewmodel.parentalcontrol.blockedwebsite.BlockedWebsiteViewModel
import com.jaltatia.mercusys.viewmodel.parentalcontrol.filter.FilterViewModel
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog

class BlockedWebsiteDetailsActivity : BaseParentalActivity(), View.OnClickListener {

    /**
     * Supplies ruleLimit for the add check and the parental-control event stream. It is lazy, so
     * it is first built in observeViewModels during onCreate.
     */
    private val filterViewModel by lazy { ViewModelProvider(this, ViewModelFactory(this)).get(FilterViewModel::class.java) }

    /**
     * Compares the current names with the owner's stored ones through hasWebsiteChanged, saves
     * them, and reports the outcome through saveResult.
     */
    private val blockedWebsiteViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(this)
        ).get(BlockedWebsiteViewModel::class.java)
    }

    /**
     * The same list instance is given to FilterAdapter in initViews, and every mutation below is
     * followed by notifyDataSetChanged.
     */
    private val websites = mutableListOf<RuleItem>()
    private var websiteAdapter: FilterAdapter? = null
    private var websiteListView: RecyclerView? = null
    private var addWebsiteTextView: TextView? = null
    private var websiteCountView: TextView? = null
    /**
     * Filled with the current list size each time the title is refreshed; it stays null until
     * initViews runs.
     */
    private var websiteCountFormat: String? = null

    private var nextMenuItem: MenuItem? = null
    private var saveMenuItem: MenuItem? = null
    private var leaveDialog: TpMaterialDialog? = null
    /**
     * Set to the activity itself in initViews; the leave dialog builder needs it non-null, or no
     * dialog is built.
     */
    private var context: Context? = null
    // set while the add-website fragment is shown
    private var websitesChanged = false


    /**
     * Names in list order, used for change checks, saving and the create-mode hand-off. For
     * example, items "a.com" and "b.com" give ["a.com", "b.com"].
     */
    private val websiteNames: List<String>
        get() {
            val names = mutableListOf<String>()
            for (websiteObject in websites) {
                names.add(websiteObject.name)
            }
            return names
        }




    /**
     * Adds the fragment over the main container and puts it on the back stack, so a back press
     * pops it rather than leaving. The fragment gets the current list and reports each new keyword
     * back through addWebsite. Its onDestroyView callback clears websitesChanged again.
     */
    private fun showAddWebsiteFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val websiteAddFragment = Fragment.instantiate(
            this,
            WebsiteAddFragment::class.java.name,
            Bundle()
        ) as WebsiteAddFragment
        websiteAddFragment.setOnWebsiteAddedListener(object : ClientOwnerFilterActivity.KeywordListener {
            override fun onKeywordAdded(keyword: String?) {
                addWebsite(keyword)
            }
        })
        websiteAddFragment.setViewCallback(object : ViewDestroyListener {
            override fun onDestroyView() {
                websitesChanged = false
            }
        })
        websiteAddFragment.setBlockedWebsites(websites)
        fragmentTransaction.add(R.id.blocked_website_main_container, websiteAddFragment)
        fragmentTransaction.addToBackStack(WebsiteAddFragment::class.java.name)
        fragmentTransaction.commit()
        // While this is true, a toolbar home press returns false in onOptionsItemSelected.
        websitesChanged = true
    }

    /**
     * Triggered by a long press on a title; Yes substitutes the item's name into the search query
     * template and opens the URL. Out-of-range positions are ignored.
     */
    private fun showSearchWebsiteDialog(position: Int) {
        if (position >= 0 && position < websites.size) {
            val website = websites[position].name
            val builder = TpMaterialDialog.TpMaterialDialogBuilder(this)
            val msg = getString(R.string.parent_control_filter_search_website)
            builder.setMessage(msg)
            builder.setPositiveButtonRes(
                R.string.common_yes,
                object : TpMaterialDialog.OnButtonClickListener {
                    override fun onClick(v: View) {
                        DisplayUtils.openUrl(
                            this@BlockedWebsiteDetailsActivity,
                            String.format("https://www.google.com/search?q=%s&ie=utf-8&oe=utf-8", website)
                        )
                    }
                })
            builder.setDividerVisible(false)
            builder.setNegativeTextRes(R.string.common_no)
            builder.create().show()
        }
    }

    /**
     * The bounds check drops stale positions. Removing the last item switches the label to the
     * empty-list string, and Save is enabled only if the remaining names still differ from the
     * stored ones.
     */
    private fun removeWebsite(position: Int) {
        if (position >= 0 && position < websites.size) {
            websites.removeAt(position)
            websiteAdapter!!.notifyDataSetChanged()
            websiteCountView!!.text = websiteCountFormat?.let { String.format(it, websites.size) }
            if (websites.size != 0) {
                addWebsiteTextView!!.setText(R.string.parent_control_filter_add_website)
            } else {
                addWebsiteTextView!!.setText(R.string.parent_control_add_website)
            }
            setSaveMenuEnabled(blockedWebsiteViewModel.hasWebsiteChanged(ownerId, websiteNames))
            updateMenuItems()
        }
    }

    /**
     * Only two adapter events act: a select click removes the item, and a long title press offers
     * a search; the other callbacks do nothing.
     */
    private val itemListener = object : FilterAdapter.FilterListener {
        override fun onSelectClick(view: View, position: Int) {
          removeWebsite(position)
        }

        override fun onDeselectClick(view: View, position: Int) { }

        override fun onTitleClick(view: View, position: Int) {}

        override fun onTitleLongClick(view: View, position: Int) {
            showSearchWebsiteDialog(position)
        }
    }

    /**
     * Runs before loadBlockedWebsites, so websites is still empty here and the first title shows a
     * count of 0.
     */
    private fun initViews() {

        context = this
        addWebsiteTextView = findViewById(R.id.tv_add_website_text)
        findViewById<View>(R.id.filter_add_website_layout).setOnClickListener(this)

        val format = getString(R.string.family_care_blocked_websites_num)
        websiteCountFormat = format
        websiteCountView = findViewById(R.id.website_title)
        websiteCountView!!.text = String.format(format, websites.size)
        if (websites.size != 0) {
            addWebsiteTextView!!.setText(R.string.parent_control_filter_add_website)
        } else {
            addWebsiteTextView!!.setText(R.string.parent_control_add_website)
        }

        // Edit mode overwrites that count and label with the owner's stored list size, because the
        // list itself is only filled afterwards.
        if (isEditMode) {
            val owner = updatedOwner
            websiteCountView!!.text = String.format(format, owner.blockedWebsiteList.size)
            if (updatedOwner.blockedWebsiteList.size != 0) {
                addWebsiteTextView!!.setText(R.string.parent_control_filter_add_website)
            } else {
                addWebsiteTextView!!.setText(R.string.parent_control_add_website)
            }
        }

        // The adapter must exist before loadBlockedWebsites, whose notify call is skipped when the
        // adapter is null.
        websiteAdapter = FilterAdapter(this, websites)

        websiteListView = findViewById(R.id.filter_website_lv)
        websiteListView!!.layoutManager = LinearLayoutManager(this)

        websiteAdapter!!.apply {
            setSingleSelect(false)
            setShowInfoIcon(false)
            websiteListView!!.adapter = this
        }

        websiteAdapter!!.setFilterListener(itemListener)
    }

    /**
     * Built once and cached, then reused on later calls. It cannot be cancelled, so the user must
     * pick Leave, which finishes, or Stay, which keeps the edits.
     */
    private fun showLeaveConfirmDialog() {
        if (leaveDialog == null) {
            val builder = context?.let { TpMaterialDialog.TpMaterialDialogBuilder(it) }
            builder?.apply {
                setPositiveButtonRes(
                    R.string.advanced_inet_leave,
                    object : TpMaterialDialog.OnButtonClickListener {
                        override fun onClick(v: View) {
                            finish()
                        }
                    }
                )
                setNegativeTextRes(R.string.advanced_inet_stay)
                setMessageRes(R.string.advanced_change_alert_message)
                setMessageTextSize(R.style.Widget_App_TextView_Primary_Body)
                setDividerVisible(false)
                setCancelable(false)
                leaveDialog = create()
            }
        }
        leaveDialog?.show()
    }

    /**
     * Plain message dialog with a single OK button, used for the rule-limit notice.
     */
    private fun showLimitDialog(msg: String) {
        val builder = TpMaterialDialog.TpMaterialDialogBuilder(this)
        builder.setMessage(msg)
        builder.setPositiveTextRes(R.string.common_ok)
        builder.setDividerVisible(false)
        val dialog = builder.create()
        dialog.show()
    }



    /**
     * Parental-control events with code 10 or 11 close the screen whatever its state.
     */
    private fun observeViewModels() {
        filterViewModel.apply {
            // close on parental control event 10 or 11
            eventLiveData.observe(this@BlockedWebsiteDetailsActivity, Observer { parentalControlEvent ->
                if (parentalControlEvent != null && (parentalControlEvent.event_code == 10 || parentalControlEvent.event_code == 11)) {
                    this@BlockedWebsiteDetailsActivity.finish()
                }
            })

            // save result observer
            blockedWebsiteViewModel.apply {
                // Success dismisses the loading popup started by Save and finishes; failure shows
                // a failed dialog and stays on the screen.
                saveResult.observe(this@BlockedWebsiteDetailsActivity, Observer { saveDone ->
                    if (saveDone) {
                        UiHelper.dismissLoadingPopup()
                        this@BlockedWebsiteDetailsActivity.finish()
                    } else {
                        UiHelper.showDialog(
                            this@BlockedWebsiteDetailsActivity,
                            false,
                            getString(R.string.common_failed)
                        )
                    }
                })
            }
        }
    }

    /**
     * Only edit mode preloads the owner's list; create mode starts with an empty list.
     */
    private fun loadBlockedWebsites() {
        if (isEditMode) {
            val owner = updatedOwner
            if (owner.blockedWebsiteList.isNotEmpty()) {
                for (website in owner.blockedWebsiteList) {
                    val websiteObject =
                        RuleItem(website, true, true)
                    websites.add(websiteObject)
                }
            }
            websiteAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Null or empty keywords are ignored, and a name already present is dropped silently. The
     * match is exact string equality, so "a.com" and "A.com" are both kept.
     */
    private fun addWebsite(keyword: String?) {
        if (!TextUtils.isEmpty(keyword)) {
            val websiteObject = RuleItem(keyword!!, true, true)
            for (item in websites) {
                if (item.name == websiteObject.name) return
            }

            websites.add(websiteObject)
            websiteAdapter?.notifyDataSetChanged()
            websiteCountView!!.text = websiteCountFormat?.let { String.format(it, websites.size) }

            // After an add the size is at least 1, so the first branch always runs here.
            if (websites.size != 0) {
                addWebsiteTextView!!.setText(R.string.parent_control_filter_add_website)
            } else {
                addWebsiteTextView!!.setText(R.string.parent_control_add_website)
            }

            // Save tracks real differences, so adding and then removing the same site turns it off
            // again.
            setSaveMenuEnabled(blockedWebsiteViewModel.hasWebsiteChanged(ownerId, websiteNames))

            updateMenuItems()
        }
    }

    /**
     * Create mode shows and enables Next; edit mode only makes Save visible and leaves its enabled
     * state to setSaveMenuEnabled. Before the menu exists, both items are null and nothing
     * happens.
     */
    private fun updateMenuItems() {
        if (!isEditMode) {
            nextMenuItem?.apply {
                isVisible = true
                isEnabled = true
            }
        } else {
            saveMenuItem?.isVisible = true
        }
    }

    /**
     * Has an effect only in edit mode, since Save stays hidden in create mode.
     */
    private fun setSaveMenuEnabled(enabled: Boolean) {
        if (isEditMode) {
            saveMenuItem?.isEnabled = enabled
        }
    }

    override fun onBackPressed() {
        // While a fragment is on the back stack, back pops it. Otherwise only edit mode with
        // unsaved changes asks before leaving, and every other back press finishes at once.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }
        // Changes are judged by hasWebsiteChanged, so edits that restore the original list finish
        // without asking.
        if (isEditMode && blockedWebsiteViewModel.hasWebsiteChanged(ownerId, websiteNames)) {
            showLeaveConfirmDialog()
            return
        }
        finish()
    }

    /**
     * Adding is allowed only while the list is below ruleLimit. With a limit of 10 and 10 items,
     * the limit dialog opens instead; it gets the limit as text plus the localized "websites"
     * word.
     */
    override fun onClick(clickedView: View?) {
        clickedView?.run {
            when (id) {
                R.id.filter_add_website_layout -> {
                    if (websites.size < filterViewModel.ruleLimit) {
                        showAddWebsiteFragment()
                    } else {
                        val tempName = getString(R.string.parent_control_websites)
                        showLimitDialog(
                            getString(
                                R.string.parent_control_block_website_up_to_limit,
                                "" + filterViewModel.ruleLimit,
                                tempName
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Views and the adapter are set up first, then observers, then the edit-mode list is loaded,
     * which fills the adapter already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_website_detail)
        setupToolbar(R.string.family_care_blocked_websites)
        initViews()
        observeViewModels()
        loadBlockedWebsites()
    }

    /**
     * The null guard makes inflation happen once. Both menus are inflated with every item hidden
     * and disabled, then updateMenuItems reveals the one that fits the mode.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (nextMenuItem == null && saveMenuItem == null) {
            menuInflater.inflate(R.menu.common_next, menu)
            menuInflater.inflate(R.menu.common_save, menu)
            nextMenuItem = menu.findItem(R.id.common_next)
            saveMenuItem = menu.findItem(R.id.common_save)
            nextMenuItem?.isVisible = false
            saveMenuItem?.isVisible = false
            nextMenuItem?.isEnabled = false
            saveMenuItem?.isEnabled = false
            updateMenuItems()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.common_next -> {
                // Create mode hands the names to the new owner and moves on to the time-limit
                // step. If ownerBundle is null, the press is still consumed.
                ownerBundle?.apply {
                    blockedWebsiteList = websiteNames
                    startOwnerActivity(OwnerTimeLimitActivity::class.java)
                }
                return true
            }

            // If nothing differs, Save just finishes. Otherwise it starts the save and shows a
            // progress popup, and the saveResult observer finishes on success.
            R.id.common_save -> {
                blockedWebsiteViewModel.run {
                    if (hasWebsiteChanged(ownerId, websiteNames)) {
                        saveBlockedWebsites(ownerId, websiteNames)
                        UiHelper.showCloudProgressWithText(
                            this@BlockedWebsiteDetailsActivity,
                            getString(R.string.common_waiting)
                        )
                    } else {
                        this@BlockedWebsiteDetailsActivity.finish()
                    }
                }
                return true
            }

            // While the add fragment is shown, the press is reported as unhandled. With unsaved
            // edits in edit mode, the leave dialog opens; any other case falls through to the base
            // class.
            android.R.id.home -> {
                if(websitesChanged){
                    return false
                }
                if (isEditMode && blockedWebsiteViewModel.hasWebsiteChanged(
                        ownerId,
                        websiteNames
                    )
                ) {
                    showLeaveConfirmDialog()
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
