/*
 * Keeps a static, process-wide list of blocked devices that mirrors the router's block list, and
 * publishes cloned snapshots of it through blockListData. blockClients and unblockClients edit the
 * local list and post it before sending the request, so the screen updates at once. If the request
 * fails with an error that ApiException.isError1010 does not match, the list is rolled back from
 * blockBackup. Blocking also backs up and marks clients in MeshClientRepository, so a failed block
 * restores both repositories. onLoad fills the list from cache, onFetch saves it, and
 * fetchBlockList replaces it with the server's copy.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;

import app.core.storage.cache.CacheStorage;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.common.network.type.ModelType;
import app.setup.SingleLiveEvent;
import c.d.i.error.ApiException;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.BlockListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.DeviceBlockBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientRemoveParamsBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeshBlockRepository extends ViewModel {

    /**
     * Static, so every instance shares one list and one backup. A backup must be taken before each
     * local edit, or the rollback on failure restores stale data.
     */
    private static List<DeviceBlockBean> blockList = new ArrayList<>();
    private static List<DeviceBlockBean> blockBackup = new ArrayList<>();

    private String blockModelName = ModelType.BlockModel.getName();
    /**
     * Key that onFetch saves under and onLoad reads from; onLoad first deletes the entry under the
     * older key.
     */
    private String blockListCacheKey = "deviceBlockBeanListNewC";

    /**
     * removeStatus reports the outcome of blockClients and blockStatus the outcome of
     * unblockClients: false on success, true after a failed request was rolled back.
     */
    private SingleLiveEvent<Boolean> removeStatus = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> blockStatus = new SingleLiveEvent<>();

    private SingleLiveEvent<TMPDataWrapper<List<DeviceBlockBean>>> blockListData
            = new SingleLiveEvent<>();

    protected MeshBlockRepository(NetworkStateBase device) {
        super(device);
    }

    /**
     * Appends to dst each src entry whose MAC is not already in dst, keeping src order; src itself
     * is left untouched. Example: dst [A, B], src [b, C], with b having B's MAC in other letter
     * case, gives dst [A, B, C]. Entries in src are checked only against dst, not against each
     * other.
     */
    private void mergeBlocks(List<DeviceBlockBean> dst, List<DeviceBlockBean> src) {
        if (src.isEmpty()) {
            return;
        }

        List<DeviceBlockBean> srcClone = new ArrayList<>(src);
        if (dst.isEmpty()) {
            dst.addAll(srcClone);
            return;
        }

        // i advances only when the item is kept, because remove(i) shifts the next item into slot
        // i.
        for (int i = 0; i < srcClone.size(); ) {

            boolean exist = false;
            for (DeviceBlockBean dstItem : dst) {
                if (isSameMac(dstItem, srcClone.get(i))) {
                    exist = true;
                    break;
                }
            }

            if (exist) {
                srcClone.remove(i);
            } else {
                i++;
            }
        }

        if (!srcClone.isEmpty()) {
            dst.addAll(srcClone);
        }
    }

    /**
     * 构造请求参数：要unblock 的mac地址列表
     */
    private String buildClientListJson(List<String> client_list) {
        // Null or empty input returns an empty string rather than a JSON object.
        if (client_list == null || client_list.size() == 0) {
            return "";
        }
        // Builds {"client_list":[...]}; for example [m1, m2] gives {"client_list":["m1","m2"]}. On
        // a JSONException the object built so far is still returned.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            for (int i = 0; i < client_list.size(); i++) {
                array.put(i, client_list.get(i));
            }
            obj.put("client_list", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Undoes a failed block by restoring both the block list and the client list from the backups
     * that prepareBackup took.
     */
    private void restoreAfterRemove() {
//remove 本地数据,从备份中恢复
        restoreBlockList();
        ViewModelProviders.get(account, MeshClientRepository.class).restoreBackupClients();
    }

    private void restoreBlockList() {
        if (blockList != null) {
            blockList.clear();
            blockList.addAll(blockBackup);
            // Posts a fresh snapshot so observers see the rolled-back list.
            blockListData.postValue(new TMPDataWrapper<>(0, copyBlockList()));
        }
    }

    /**
     * Drops every entry whose MAC equals one of the given strings. Unlike isSameMac, this
     * comparison is case-sensitive.
     */
    private void removeBlocksByMac(List<String> clientList) {
        if (clientList == null || clientList.size() == 0) {
            return;
        }
        //本地移除blocked
        for (int i = 0; i < blockList.size(); ) {
            boolean isRemoved = false;
            for (String mac : clientList) {
                if (mac != null && mac.equals(blockList.get(i).getMac())) {
                    isRemoved = true;
                    break;
                }
            }
            if (isRemoved) {
                blockList.remove(i);
                // continue skips i++ because the next entry has moved into slot i.
                continue;
            }
            i++;
        }

    }

    /**
     * Must run before addBlocksLocally, so that both backups hold the state from before the block.
     */
    private void prepareBackup() {
        ViewModelProviders.get(account, MeshClientRepository.class).backupClientList();
        backupBlockList();
    }

    /**
     * With an empty block list the backup is left empty. Entries are cloned so later
     * edits to blockList cannot reach the backup.
     */
    private void backupBlockList() {
        blockBackup.clear();
        if (blockList != null && blockList.size() > 0) {
            for (DeviceBlockBean d : blockList) {
                if (d != null) {
                    blockBackup.add(d.clone());
                }
            }
        }
    }

    private void addBlocksLocally(List<DeviceBlockBean> blocksToAdd) {
        if (blocksToAdd == null || blocksToAdd.size() == 0) {
            return;
        }
        mergeBlocks(blockList, blocksToAdd);

        // The client repository gets the caller's full list, including entries that mergeBlocks
        // skipped as already present.
        ViewModelProviders.get(account, MeshClientRepository.class).markBlocked(blocksToAdd);

    }

    /**
     * Compares MACs ignoring case, and two null MACs count as the same. A null MAC on bean2 alone
     * gives false, since equalsIgnoreCase(null) is false.
     */
    private boolean isSameMac(DeviceBlockBean bean1, DeviceBlockBean bean2) {
        if (bean1.getMac() != null) {
            return bean1.getMac().equalsIgnoreCase(bean2.getMac());
        }
        return bean2.getMac() == null;
    }

    /**
     * Both branches pass null; value only chooses which call makes it. Nothing happens while
     * removeStatus.getValue() is null.
     */
    public void setRemoveStatus(boolean value) {
        if (removeStatus != null && removeStatus.getValue() != null) {
            if (value) {
                removeStatus.setValue(null);
            } else {
                removeStatus.postValue(null);
            }
        }
    }

    /**
     * Works like setRemoveStatus: true clears through setValue, which must run on the main thread,
     * and false clears through postValue, which any thread may call.
     */
    public void setBlockStatus(boolean value) {
        if (blockStatus != null && blockStatus.getValue() != null) {
            if (value) {
                blockStatus.setValue(null);
            } else {
                blockStatus.postValue(null);
            }
        }
    }

    /**
     * The local removal and the post happen as soon as this is called, before the request goes
     * out. The backup is taken first so the error path can restore the list.
     */
    public Observable<Boolean> unblockClients(List<String> macStrings) {
        backupBlockList();
        //从本地移除mac列表
        removeBlocksByMac(macStrings);
        blockListData.postValue(new TMPDataWrapper<>(0, copyBlockList()));
        String reqClientListJson = buildClientListJson(macStrings);
        JsonElement params = new JsonParser().parse(reqClientListJson);
        // The message code depends on account.isNewProtocol().
        return service.send(!account.isNewProtocol() ? (short) -8183 : (short) 16409, params, Boolean.class)
                .map(new Function<TMPResult<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<Boolean> booleanTMPResult) {
                        // Any successful response maps to true; the response body is ignored.
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        blockStatus.postValue(false);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // When ApiException.isError1010 matches, the local removal stays and no
                        // status is posted.
                        if (!ApiException.isError1010(throwable)) {
                            restoreBlockList();
                            blockStatus.postValue(true);
                        }

                    }
                });

    }

    /**
     * The entry under the older key is dropped first. An empty cache publishes an empty list and
     * empties blockList.
     */
    @Override
    protected void onLoad(String deviceId) {
        super.onLoad(deviceId);
        //移除旧版本缓存中的数据
        CacheStorage.remove(deviceId, blockModelName, "deviceBlockBeanList");
        List<DeviceBlockBean> cacheData = CacheStorage.readList(deviceId, blockModelName, blockListCacheKey, DeviceBlockBean.class);
        if (!cacheData.isEmpty()) {
            blockList.clear();
            blockList.addAll(cacheData);
            blockListData.postValue(new TMPDataWrapper<>(0, copyBlockList()));
        } else {
            blockList.clear();
            List<DeviceBlockBean> emptyList = new ArrayList<>();
            blockListData.postValue(new TMPDataWrapper<>(0, emptyList));
        }
        // Both calls pass false, so any pending status is cleared through postValue.
        setRemoveStatus(false);
        setBlockStatus(false);
    }

    @Override
    protected void onFetch(String deviceId) {
        super.onFetch(deviceId);
        // Persists the current in-memory list under the key that onLoad reads from.
        CacheStorage.save(deviceId, blockList, blockModelName, blockListCacheKey);
    }

    public Observable<Boolean> blockClients(List<DeviceBlockBean> clientList) {
        // The backup has to precede the local edit so that restoreAfterRemove can undo it.
        prepareBackup();
        addBlocksLocally(clientList);
        //即刻更新界面
        blockListData.postValue(new TMPDataWrapper<>(0, copyBlockList()));
        // The request is built from the caller's list, not from the merged blockList.
        ClientRemoveParamsBean removeParam = new ClientRemoveParamsBean(clientList);
        JsonElement params = new JsonParser().parse(removeParam.toString());

        return service.send(!account.isNewProtocol() ? (short) -8185 : (short) 16407, params, Boolean.class)
                .map(new Function<TMPResult<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<Boolean> booleanTMPResult) {
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        removeStatus.postValue(false);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // When ApiException.isError1010 matches, the local block stays in place
                        // and no status is posted.
                        if (!ApiException.isError1010(throwable)) {
                            restoreAfterRemove();
                            removeStatus.postValue(true);
                        }
                    }
                });

    }

    /**
     * Each value posted here holds a cloned list, or null with an error code after a failed fetch.
     */
    public SingleLiveEvent<TMPDataWrapper<List<DeviceBlockBean>>> getBlockListData() {
        return blockListData;
    }

    /**
     * Clones each non-null entry into a new list and drops null entries. Observers get this copy
     * rather than blockList itself.
     */
    public List<DeviceBlockBean> copyBlockList() {
        List<DeviceBlockBean> blockBeanList = new ArrayList<>();
        if (blockList != null && blockList.size() > 0) {
            for (DeviceBlockBean d : blockList) {
                if (d != null) {
                    blockBeanList.add(d.clone());
                }
            }
        }
        return blockBeanList;
    }

    /**
     * On success, replaces blockList with the server's list; a null result or null client_list
     * empties it. fetchAccount runs before the new snapshot is posted. On failure, blockList is
     * left as it was and a null list is posted with ServiceException.getSubCode(), or with 1 for
     * any other error. This path takes no backup.
     */
    public Observable<BlockListResult> fetchBlockList() {

        return service.send(!account.isNewProtocol() ? (short) -8184 : (short) 16408, null, BlockListResult.class)
                .map(new Function<TMPResult<BlockListResult>, BlockListResult>() {
                    @Override
                    public BlockListResult apply(TMPResult<BlockListResult> blockListResultTMPResult) {
                        return blockListResultTMPResult.getResult();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BlockListResult>() {
                    @Override
                    public void accept(BlockListResult result) {
                        blockList.clear();
                        if (result != null && result.getClient_list() != null) {
                            blockList.addAll(result.getClient_list());
                        }
                        fetchAccount();
                        blockListData.postValue(new TMPDataWrapper<>(0, copyBlockList()));

                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (e instanceof ServiceException) {
                            blockListData.postValue(new TMPDataWrapper<>(((ServiceException) e).getSubCode(), null));
                        } else {
                            blockListData.postValue(new TMPDataWrapper<>(1, null));
                        }

                    }
                });
    }



    public LiveData<Boolean> getBlockStatus() {
        return blockStatus;
    }

    /**
     * Matches MACs exactly and case-sensitively, unlike isSameMac. A null client or null MAC
     * returns false.
     */
    public boolean isBlocked(ClientBean clientBean) {
        if (clientBean == null || clientBean.getMac() == null || blockList == null) {
            return false;
        }
        // Iterates over a snapshot of blockList rather than the shared list.
        List<DeviceBlockBean> blockCopy = new ArrayList<>(blockList);
        for (DeviceBlockBean blockBean : blockCopy) {
            if (blockBean.getMac() != null && blockBean.getMac().equals(clientBean.getMac())) {
                return true;
            }
        }
        return false;
    }
}
