/*
 * Keeps a per-device cache of parental-control owner profiles and an app/website name catalogue,
 * and sends owner requests to the router through service. Most write operations change the
 * in-memory ownerBeans first, publish a copy through LiveData, then send the request, and roll
 * back from a snapshot taken by findOwnerCopy or cloneOwnerBeans when the request errors, unless
 * ApiException.isError1010 holds for that error. modifyTime, addClients and addOwner instead
 * change local state only after a successful reply. onLoad resets the published state when a
 * device is loaded and restores the catalogue from CacheStorage, and saveCache writes it back
 * under the same keys.
 */
package com.jaltatia.libtpnetwork.MerNetwork.repository

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import c.d.i.error.ApiException
import app.device.features.NetworkStateBase
import app.common.network.type.ModelType
import app.setup.BeanCopier
import app.setup.SingleLiveEvent
import app.setup.SnowflakeIdWorker
import app.core.storage.cache.CacheStorage
import com.jaltatia.libtpnetwork.MerNetwork.bean.parentalcontrol.params.OwnerBlockWebsiteListParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientListResultBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.ParentalControlEvent
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.BedTimeBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.InsightBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerClientBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.TimeLimitBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteViewMoment
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerAddClientParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerAddNewParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerBlockInternetParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerModifyNameParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerModifyTimeParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerObtainParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerRemoveClientParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerRemoveInsightsParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerRemoveParams
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerAddNewResult
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerListObtainResult
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerObtainInsightHistoryResult
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerObtainInsightResult
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerObtainResult
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class ParentalControlBaseRepository(mercusysNetworkContext: NetworkStateBase) : ViewModel(mercusysNetworkContext){
    /**
     * Version tag of the catalogue in websiteAppList; set from the cache, from
     * setWebsiteAppConfig, or to the fixed value tied to whichever bundled asset was loaded.
     */
    var websiteAppVersion = 0
        private set
    /**
     * Working catalogue of app/website names; readAppNames appends to it, so callers that reload
     * clear it first.
     */
    private var websiteAppList = mutableListOf<String>()
    val websiteAppListLiveData = MutableLiveData<List<String>?>()
    val setupLiveData = MutableLiveData<Boolean?>()
    val insightResultLiveData = MutableLiveData<OwnerObtainInsightResult>()
    /**
     * Set to false when renameOwner or blockInternet fails with an error that is not the one
     * isError1010 checks.
     */
    val internetBlockResult = SingleLiveEvent<Boolean>()
    @get:JvmName("getOwnerLiveData")
    val ownerBeanLiveData = MutableLiveData<OwnerBean?>()
    val ownerBeanListLiveData = MutableLiveData<List<OwnerBean>?>()
    /**
     * Becomes true in onOwnerListLoaded and goes back to false on onLoad.
     */
    var ownerListLoaded = false
        private set
    @get:JvmName("getOwnerList")
    var ownerBeans = mutableListOf<OwnerBean>()
    val insightHistoryLiveData = MutableLiveData<OwnerObtainInsightHistoryResult>()

    @get:JvmName("getEventLiveData")
    val parentalControlEvents = MediatorLiveData<ParentalControlEvent>()
    /** True while obtainOwnerList is waiting for the router's reply. */
    val syncingLiveData = MutableLiveData<Boolean>()
    /**
     * Upper bound on blocked websites; obtainOwnerList overwrites it only with a positive router
     * value, and onLoad resets it to 32.
     */
    var maxBlockWebsiteCount = 32

    /**
     * Companion fields are shared by every repository instance, so one device's reply changes
     * these limits for all of them.
     */
    companion object{
        var insightsNotSupported = false
        var maxOwnerProfileNum = 4
        var maxOwnerClientNum = 16
    }

    /**
     * The version is assigned even if reading the asset fails and the list stays empty.
     */
    private fun loadAppCatNames(context: Context) {
        readAppNames(context, "app_cat_name.id.json")
        websiteAppVersion = 4390
    }

    private fun loadAppCatNamesTm(context: Context) {
        readAppNames(context, "app_cat_name_tm.id.json")
        websiteAppVersion = 1176
    }

    // The asset holds one line: a JSON array of objects carrying a "name" field.
    private fun readAppNames(
        context: Context,
        fileName: String
    ) {
        var inputStream: InputStream? = null
        var bufferedReader: BufferedReader? = null
        try {
            inputStream = context.assets.open(fileName)
            bufferedReader = BufferedReader(
                InputStreamReader(
                    inputStream
                )
            )
            // Only the first line is parsed; a file that is empty leaves the list unchanged.
            val fileLine = bufferedReader.readLine()
            if (fileLine != null) {
                val appCatList = JSONArray(fileLine)
                for (i in 0 until appCatList.length()) {
                    val jsonObject = appCatList[i] as JSONObject
                    val name = jsonObject.optString("name")
                    // Entries with a missing or empty "name" are skipped, so the list can be
                    // shorter than the JSON array.
                    if (!TextUtils.isEmpty(name)) {
                        websiteAppList.add(name)
                    }
                }
            }
        } catch (e: IOException) {
            // I/O and JSON errors are only logged; names added before the failure stay in the
            // list.
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try so a failure closing one still lets the other
            // close.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Missing cache entries leave the current values as they are; onLoad clears the list before
     * calling this.
     */
    private fun restoreCache(deviceId: String?) {
        val featureName = ModelType.ParentControlModel.getName()
        var version: Int? = CacheStorage.read(deviceId, featureName, "websiteAppVersion", Int::class.java)
        if (version != null) {
            websiteAppVersion = version
        }
        var list = CacheStorage.readList(deviceId, featureName, "websiteAppList", String::class.java)
        // An empty cached list is ignored, so the live data stays null until the catalogue is
        // loaded another way.
        if (list != null && list.size > 0) {
            websiteAppList = list
            websiteAppListLiveData.value = websiteAppList
        }
    }

    /**
     * Overwrites the owner's blocked list in place; returns null when the id is empty or not
     * found, and then nothing changes.
     */
    private fun replaceBlockedWebsites(ownerId: String?, blockWebsites: List<String>): OwnerBean? {
        val owner = ownerBeans.find {
            // An empty ownerId never matches, even an owner whose own id is empty.
            if (TextUtils.isEmpty(ownerId)) {
                false
            } else {
                ownerId == it.ownerId
            }
        }
        owner?.apply {
            blockedWebsiteList.clear()
            blockedWebsiteList.addAll(blockWebsites)
        }
        return owner
    }

    private fun renameOwnerBean(ownerId: String?, name: String?): OwnerBean? {
        val owner = ownerBeans.find {
            if (TextUtils.isEmpty(ownerId)) {
                false
            } else {
                ownerId == it.ownerId
            }
        }
        owner?.name = name
        return owner
    }

    /**
     * Throws NullPointerException when the id is empty or no owner has it; modifyTime calls this
     * only after the router accepted the change.
     */
    private fun applyOwnerSettings(
        ownerId: String?,
        timeLimit: TimeLimitBean?,
        bedTime: BedTimeBean?,
        workday: Int?,
        weekend: Int?
    ): OwnerBean {
        val owner = ownerBeans.find {
            if (TextUtils.isEmpty(ownerId)) {
                false
            } else {
                ownerId == it.ownerId
            }
        }!!
        // Limit flags are always copied, but a daily time only when its flag is on, so turning a
        // limit off keeps the previous time for later re-enabling.
        timeLimit?.let { input ->
            owner.timeLimitBean.apply {
                isWorkdayLimitTime = input.isWorkdayLimitTime
                isWeekendLimitTime = input.isWeekendLimitTime
                if (input.isWorkdayLimitTime) {
                    workdayDailyTime = input.workdayDailyTime
                }
                if (input.isWeekendLimitTime) {
                    weekendDailyTime = input.weekendDailyTime
                }
            }
        }
        bedTime?.let { input ->
            owner.bedTimeBean.apply {
                isSetupSchoolNightBedTime = input.isSetupSchoolNightBedTime
                isSetupWeekendNightBedTime = input.isSetupWeekendNightBedTime
                if (input.isSetupSchoolNightBedTime) {
                    schoolNightTimeToSleep = input.schoolNightTimeToSleep
                    schoolNightTimeToWeekUp = input.schoolNightTimeToWeekUp
                }
                if (input.isSetupWeekendNightBedTime) {
                    weekendNightTimeToSleep = input.weekendNightTimeToSleep
                    weekendNightTimeToWeekUp = input.weekendNightTimeToWeekUp
                }
            }
        }
        workday?.let { owner.workday = it }
        weekend?.let { owner.weekend = it }
        return owner
    }

    /**
     * Changes no local state. Like every request here, it picks one of two command codes by
     * isNewProtocol.
     */
    private fun removeInsightsByIds(ownerIds: List<String>): Observable<Boolean> {
        val params = OwnerRemoveInsightsParams()
        params.ownerList.addAll(ownerIds)
        return service.send(
            if (account.isNewProtocol()) 16928.toShort() else (-8155).toShort(),
            params,
            String::class.java
        ).map(RemoveInsightsResultMapper)
    }

    /**
     * For each id only the first matching owner is removed; an id with no match is skipped.
     */
    private fun removeOwnersLocally(ownerIds: List<String>) {
        ownerIds.forEach { ownerId ->
            val iterator = ownerBeans.listIterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if (!TextUtils.isEmpty(ownerId) && ownerId == bean.ownerId) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    /**
     * Edits the owner's client list in place; each MAC removes at most its first match, and MACs
     * not present are ignored.
     */
    private fun removeClientsFromOwner(ownerId: String?, macList: List<String>): OwnerBean? {
        val owner = ownerBeans.find {
            if (TextUtils.isEmpty(ownerId)) {
                false
            } else {
                ownerId == it.ownerId
            }
        }
        val clientList = owner?.clientBean
        if (clientList != null && clientList.isNotEmpty()) {
            macList.forEach { mac ->
                for (i in 0 until clientList.size) {
                    if (clientList[i].macAddress == mac) {
                        // The break right after removeAt keeps the loop from reading past the
                        // shortened list.
                        clientList.removeAt(i)
                        break
                    }
                }
            }
        }
        return owner
    }

    /**
     * Optimistic removal: the snapshot is taken before editing so a failed request can put the
     * whole list back.
     */
    private fun removeOwners(ownerIds: List<String>): Observable<Boolean> {
        val oldOwnerBeans = cloneOwnerBeans()
        removeOwnersLocally(ownerIds)
        ownerBeanListLiveData.value = cloneOwnerBeans()
        val params = OwnerRemoveParams()
        params.ownerIdList = ownerIds
        return service.send(
            if (account.isNewProtocol()) 16427.toShort() else (-8165).toShort(),
            params,
            String::class.java
        ).map(RemoveOwnersResultMapper)
            .doOnError { throwable ->
                if (!ApiException.isError1010(throwable)) {
                    // Assigns the snapshot list itself instead of refilling ownerBeans, so any
                    // reference to the old list object no longer sees updates.
                    ownerBeans = oldOwnerBeans
                    ownerBeanListLiveData.value = cloneOwnerBeans()
                }
            }
    }

    /**
     * The tags match the keys restoreCache reads, so a saved catalogue comes back on the next
     * onLoad.
     */
    private fun saveCache() {
        dispatchAccount(websiteAppVersion, "websiteAppVersion")
        dispatchAccount(websiteAppList, "websiteAppList")
    }

    /**
     * With a null appList the version and names stay as they were, but both are still published
     * and cached, and the setup flag is always updated.
     */
    fun setWebsiteAppConfig(version: Int, appList: List<String>?, parentalControlSetup: Boolean) {
        appList?.let {
            websiteAppVersion = version
            websiteAppList.clear()
            websiteAppList.addAll(it)
        }
        websiteAppListLiveData.value = websiteAppList
        setupLiveData.value = parentalControlSetup
        saveCache()
    }

    /**
     * Replaces the owner with the same id in a copy of the list but carries over the old client
     * list, since the obtain reply's bean is not trusted for clients. Example: for owners [A, B,
     * C] and a new B, add at index 1 gives [A, B', B, C], removeAt(2) gives [A, B', C]. An empty
     * or unknown id leaves the list as it was.
     */
    private fun replaceOwnerBean(newOwnerBean: OwnerBean) {
        val newOwnerBeans = cloneOwnerBeans()
        val id = newOwnerBean.ownerId
        for (index in 0 until newOwnerBeans.size) {
            val bean = newOwnerBeans[index]
            if (!id.isNullOrEmpty() && id == bean.ownerId) {
                newOwnerBean.clientBean = bean.clientBean
                newOwnerBeans.add(index, newOwnerBean)
                newOwnerBeans.removeAt(index + 1)
                break
            }
        }
        this.ownerBeans.clear()
        ownerBeans.addAll(newOwnerBeans)
        ownerBeanListLiveData.value = newOwnerBeans
    }

    /**
     * Appends without checking for MACs the owner already has, and returns null when no owner
     * matches.
     */
    private fun addClientsToOwnerBean(
        ownerId: String?,
        clients: List<OwnerClientBean>
    ): OwnerBean? {
        val owner = ownerBeans.find {
            if (TextUtils.isEmpty(ownerId)) {
                false
            } else {
                ownerId == it.ownerId
            }
        } ?: return null
        return owner.apply { clientBean.addAll(clients) }
    }

    private fun updateInternetBlock(ownerId: String?, block: Boolean): OwnerBean? {
        val owner = ownerBeans.find {
            if (TextUtils.isEmpty(ownerId)) {
                false
            } else {
                ownerId == it.ownerId
            }
        } ?: return null
        return owner.apply { isInternetBlock = block }
    }

    /**
     * Clears every published value before restoring the cache, so observers of a new device never
     * see the previous device's owners or catalogue.
     */
    override fun onLoad(deviceId: String?) {
        super.onLoad(deviceId)
        ownerBeanLiveData.value = null
        ownerBeanListLiveData.value = null
        websiteAppListLiveData.value = null
        setupLiveData.value = null
        websiteAppList.clear()
        restoreCache(deviceId)
        ownerListLoaded = false
        maxBlockWebsiteCount = 32
    }

    /**
     * Every dispatched message is also saved to CacheStorage under the parent-control feature
     * name, keyed by its tag.
     */
    override fun onDispatch(deviceId: String?, message: Any?, tag: String?) {
        super.onDispatch(deviceId, message, tag)
        CacheStorage.save(deviceId, message, ModelType.ParentControlModel.getName(), tag)
    }

    fun obtainOwnerList(): Observable<List<OwnerBean>> {
        val deviceId = SnowflakeIdWorker.IdWorkerHolder.nextId().toString()
        // The first argument is a fresh Snowflake id, not an owner id as in renameOwner and
        // blockInternet.
        return service.sendToDevice(
            deviceId,
            if (account.isNewProtocol()) 16425.toShort() else (-8167).toShort(),
            null, OwnerListObtainResult::class.java
        )
            .map { result ->
                val ownerRes = result.result
                // A null or non-positive count keeps the current maximum.
                val blockWebsiteMaxCount = ownerRes.blockWebsiteMaxCount
                blockWebsiteMaxCount?.let {
                    if (it > 0) {
                        maxBlockWebsiteCount = blockWebsiteMaxCount
                    }
                }

                ownerRes.configSpec?.let {
                    if (it.insightsNotSupport != null) {
                        // insightsNotSupported can only be switched on here; nothing in this class
                        // sets it back to false.
                        if (it.insightsNotSupport!!) {
                            insightsNotSupported = true
                        }
                    }
                    if (it.maxOwnerClientNum != null) {
                        maxOwnerClientNum = it.maxOwnerClientNum!!
                    }
                    if (it.maxOwnerProfileNum != null) {
                        maxOwnerProfileNum = it.maxOwnerProfileNum!!
                    }
                }

                // The emitted list is then stored by onOwnerListLoaded; syncingLiveData is set to
                // true on subscribe and to false on completion, error or disposal, and uses
                // postValue so it works from any thread.
                ownerRes.ownerBeanList
            }
            .doOnNext { onOwnerListLoaded(it) }
            .doOnSubscribe { syncingLiveData.postValue(true) }
            .doFinally { syncingLiveData.postValue(false) }
    }

    /**
     * Replaces the list contents rather than the list object, then publishes a copy; setting value
     * means this must run on the main thread.
     */
    fun onOwnerListLoaded(ownerBeanList: List<OwnerBean>) {
        ownerBeans.clear()
        ownerBeans.addAll(ownerBeanList)
        ownerListLoaded = true
        ownerBeanListLiveData.value = cloneOwnerBeans()
    }

    /**
     * Falls back to the bundled default asset only when no names are present, for example after
     * onLoad found no cached list.
     */
    fun resolveWebsiteAppVersion(context: Context): Int {
        return if(websiteAppList.isNotEmpty()) {
            websiteAppVersion
        } else {
            loadAppCatNames(context)
            websiteAppListLiveData.value = websiteAppList
            websiteAppVersion
        }
    }

    /**
     * Only the two bundled catalogue versions load anything; for any other number the current list
     * is kept.
     */
    fun loadAppNamesByType(catalogVersion: Int, context: Context){

        if(4390 == catalogVersion) {
            websiteAppList.clear()
            loadAppCatNames(context)
        }else if(1176 == catalogVersion){
            websiteAppList.clear()
            loadAppCatNamesTm(context)
        }
    }

    /**
     * Wraps the clients already held by MeshClientRepository so addOwner can begin its client
     * stream with them.
     */
    private fun buildClientListResult(): ClientListResultBean {
        val meshClientRepository = ViewModelProviders.get(account, MeshClientRepository::class.java)
        val clientList = meshClientRepository.getAllClients()
        val clientListResultBean = ClientListResultBean()
        clientListResultBean.client_list = clientList
        return clientListResultBean
    }

    /**
     * The owner is added locally only after the router returns a non-empty id.
     */
    fun addOwner(ownerBean: OwnerBean): Observable<OwnerBean> {
        val params = OwnerAddNewParams()
        val ownerList = ArrayList<OwnerBean>()
        ownerList.add(ownerBean)
        params.ownerBeanList = ownerList
        val ownerObservableBase = service.send(
            if (account.isNewProtocol()) 16426.toShort() else (-8166).toShort(),
            params,
            OwnerAddNewResult::class.java
        )
        val ownerObservable = ownerObservableBase.map(AddedOwnerIdMapper)
        val meshClientRepository = ViewModelProviders.get(
            account,
            MeshClientRepository::class.java
        )
        // zip pairs the owner id with the first client item, which is the startWith snapshot, so
        // the result arrives as soon as the add reply does.
        return ownerObservable.zipWith(
            meshClientRepository.loadClientListObservable()
                .startWith(buildClientListResult()),
            BiFunction { ownerId, clientResult ->
                return@BiFunction if (!TextUtils.isEmpty(ownerId)) {
                    // The caller's bean is modified and stored directly, so later changes to it by
                    // the caller also change the cached owner.
                    ownerBean.ownerId = ownerId
                    ownerBeans.add(ownerBean)
                    ownerBeanListLiveData.value = cloneOwnerBeans()
                    ownerBean
                } else {
                    // An empty id yields a blank OwnerBean instead of an error, so callers must
                    // check its ownerId.
                    OwnerBean()
                }
            }
        )
    }

    /**
     * Builds a new list with each owner passed through BeanCopier.copy.
     */
    fun cloneOwnerBeans(): MutableList<OwnerBean> {
        val newOwnerBeans = ArrayList<OwnerBean>()
        ownerBeans.forEach {
            newOwnerBeans.add(BeanCopier.copy(it))
        }
        return newOwnerBeans
    }

    /**
     * Returns a copy so callers can keep it as a rollback snapshot that later in-place edits do
     * not touch; an empty id returns null.
     */
    fun findOwnerCopy(ownerId: String): OwnerBean? {
        if (!TextUtils.isEmpty(ownerId)) {
            ownerBeans.forEach {
                if (ownerId == it.ownerId) {
                    return@findOwnerCopy BeanCopier.copy(it)
                }
            }
        }
        return null
    }

    fun renameOwner(ownerId: String?, name: String?): Observable<Boolean> {
        // A null ownerId or name throws here, before any local change or request.
        val oldOwnerBean = findOwnerCopy(ownerId!!)
        renameOwnerBean(ownerId, name!!)?.let {
            ownerBeanLiveData.value = BeanCopier.copy(it)
        }
        val params = OwnerModifyNameParams()
        params.ownerId = ownerId
        params.name = name
        return service.sendToDevice(
            ownerId,
            if (account.isNewProtocol()) 16428.toShort() else (-8164).toShort(),
            params, String::class.java
        )
            .map(RenameOwnerResultMapper)
            .doOnError { throwable ->
                if (!ApiException.isError1010(throwable)) {
                    // Only ownerBeans is restored; the renamed copy already published through
                    // ownerBeanLiveData stays.
                    if(null != oldOwnerBean) {
                        val findIndex = ownerBeans.indexOfFirst { it.ownerId == oldOwnerBean.ownerId }
                        if(findIndex >= 0) {
                            ownerBeans[findIndex] = oldOwnerBean
                        }
                    }
                    internetBlockResult.value = false
                }
            }
    }

    /**
     * Unlike the optimistic methods, this changes nothing locally until the reply maps to true, so
     * no rollback is needed.
     */
    fun modifyTime(ownerId: String,timeLimitBean: TimeLimitBean?, bedTimeBean: BedTimeBean?, workDay: Int?, weekend: Int?): Observable<Boolean> {

        val params = OwnerModifyTimeParams()
        params.ownerId = ownerId
        params.insertTimeLimit(timeLimitBean)
        params.insertBedTime(bedTimeBean)
        if (workDay != null) {
            params.workday = workDay
        }
        if (weekend != null) {
            params.weekend = weekend
        }

        return service.send(
            if (account.isNewProtocol()) 16428.toShort() else (-8164).toShort(),
            params, String::class.java
        )
            .map(ModifyTimeResultMapper).doOnNext {
                if (it) {
                    val owner = applyOwnerSettings(ownerId, timeLimitBean, bedTimeBean, workDay, weekend)
                    ownerBeanLiveData.value = BeanCopier.copy(owner)
                }
            }
    }

    /**
     * Optimistic toggle: the copy taken before the change is what error handling restores.
     */
    fun blockInternet(ownerId: String?, block: Boolean): Observable<Boolean> {
        val oldBean = findOwnerCopy(ownerId!!)
        updateInternetBlock(ownerId, block)?.let {
            ownerBeanLiveData.value = BeanCopier.copy(it)
        }
        val params = OwnerBlockInternetParams()
        params.ownerId = ownerId
        params.isInternetBlock = block
        return service.sendToDevice(
            ownerId,
            if (account.isNewProtocol()) 16430.toShort() else (-8162).toShort(),
            params, String::class.java
        )
            .map(BlockInternetResultMapper)
            .doOnError { throwable ->
                if (!ApiException.isError1010(throwable)) {
                    // Restores the published owner and the list entry, then reports the failure
                    // through internetBlockResult.
                    ownerBeanLiveData.value = oldBean
                    if(null != oldBean) {
                        val findIndex = ownerBeans.indexOfFirst { it.ownerId == oldBean.ownerId }
                        if(findIndex >= 0) {
                            ownerBeans[findIndex] = oldBean
                        }
                    }
                    internetBlockResult.value = false
                }
            }
    }

    /**
     * Goes through the batch removal with a one-element list, so it gets the same rollback.
     */
    fun removeOwner(ownerId: String): Observable<Boolean> {
        val ownerIds = ArrayList<String>()
        ownerIds.add(ownerId)
        return removeOwners(ownerIds)
    }

    /**
     * Each emitted owner replaces the cached one, keeping the cached client list, and a copy is
     * published.
     */
    fun obtainOwner(ownerId: String?): Observable<OwnerBean> {
        val params = OwnerObtainParams()
        params.ownerId = ownerId
        return service.send(
            if(account.isNewProtocol()) 16429.toShort() else (-8163).toShort(),
            params,
            OwnerObtainResult::class.java
        )
            .map(OwnerObtainMapper)
            .doOnNext {
                replaceOwnerBean(it)
                ownerBeanLiveData.value = BeanCopier.copy(it)
            }
    }

    /**
     * Local clients are added only after a successful reply, and the published value is the cached
     * bean itself, not a copy.
     */
    fun addClients(
        ownerId: String,
        clientBeanList: List<OwnerClientBean>
    ): Observable<Boolean> {
        val params = OwnerAddClientParams()
        params.ownerId = ownerId
        params.clientBean = clientBeanList
        return service.send(
            if (account.isNewProtocol()) 16435.toShort() else (-8158).toShort(),
            params, String::class.java
        )
            .map(AddClientsResultMapper)
            .doOnNext { success ->
                if (success) {
                    addClientsToOwnerBean(
                        ownerId,
                        clientBeanList
                    )?.let { ownerBeanLiveData.value = it }
                }
            }
    }

    /**
     * Adds the clients with these MACs to the owner through addClients.
     */
    fun assignClients(ownerId: String, macList: List<String>): Observable<Boolean> {
        return addClients(ownerId, macList.map { mac -> OwnerClientBean().apply { macAddress = mac } })
    }

    /**
     * Clients are removed locally before the request; the snapshot taken first is used to roll
     * back.
     */
    fun removeClients(
        ownerId: String?,
        clientIdList: List<String>
    ): Observable<Boolean> {
        val oldBean = findOwnerCopy(ownerId!!)
        removeClientsFromOwner(ownerId, clientIdList)?.let {
            ownerBeanLiveData.value = it
        }
        val params = OwnerRemoveClientParams()
        params.ownerId = ownerId
        params.clientList = clientIdList
        return service.send(
            if (account.isNewProtocol()) 16436.toShort() else (-8157).toShort(),
            params, String::class.java
        )
            .map(RemoveClientsResultMapper)
            .doOnError { throwable ->
                if (!ApiException.isError1010(throwable)) {
                    // Every list entry with the snapshot's id is swapped back, not just the first.
                    ownerBeanLiveData.value = oldBean
                    val iterator = ownerBeans.listIterator()
                    while(iterator.hasNext()) {
                        val bean = iterator.next()
                        if(oldBean != null && bean.ownerId == oldBean.ownerId)
                            iterator.set(oldBean)
                    }
                }
            }
    }

    /**
     * Same optimistic pattern as blockInternet: publish the new list, send it, restore the
     * snapshot on error.
     */
    fun blockWebsites(ownerId: String, blockWebsites: List<String>): Observable<Boolean> {
        val oldOwnerBean = findOwnerCopy(ownerId)
        replaceBlockedWebsites(ownerId, blockWebsites)?.let {
            ownerBeanLiveData.value = BeanCopier.copy(it)
        }
        val params = OwnerBlockWebsiteListParams()
        params.ownerId = ownerId
        params.blockedWebsiteList = blockWebsites
        return service.sendToDevice(
            ownerId,
            if (account.isNewProtocol()) 16428.toShort() else (-8164).toShort(),
            params, String::class.java
        )
            .map(BlockWebsiteResultMapper)
            .doOnError { throwable ->
                if (!ApiException.isError1010(throwable)) {
                    ownerBeanLiveData.value = oldOwnerBean
                    val iterator = ownerBeans.listIterator()
                    while(iterator.hasNext()) {
                        val bean = iterator.next()
                        if(oldOwnerBean != null && bean.ownerId == oldOwnerBean.ownerId)
                            iterator.set(oldOwnerBean)
                    }
                }
            }
    }

    /**
     * The full reply goes to insightResultLiveData while the stream emits only its insight list.
     */
    fun obtainInsights(ownerId: String?): Observable<List<InsightBean>> {
        val params = OwnerObtainParams()
        params.ownerId = ownerId
        return service.send(
            if (account.isNewProtocol()) 16431.toShort() else (-8161).toShort(),
            params, OwnerObtainInsightResult::class.java
        )
            .map{
                insightResultLiveData.value = it.result
                it.result.insightBeans
            }
    }

    /**
     * The full history reply is published, and the stream emits only its history list.
     */
    fun obtainInsightHistory(ownerId: String?): Observable<List<WebsiteViewMoment>> {
        val params = OwnerObtainParams()
        params.ownerId = ownerId
        return service.send(
            if (account.isNewProtocol()) 16433.toShort() else (-8159).toShort(),
            params, OwnerObtainInsightHistoryResult::class.java
        )
            .map{
                insightHistoryLiveData.value = it.result
                it.result.historyList
            }
    }

    /**
     * Wraps the single id in a list for the batch request; no local owner state changes.
     */
    fun removeInsights(ownerId: String): Observable<Boolean> {
        return removeInsightsByIds(listOf(ownerId))
    }


}
