/*
 * Fetches the mesh's data-analysis entries on demand, with no caching: each call sends command
 * 16953 with no payload and returns the list taken from the reply.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis.result.DataAnalysisListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis.result.DataAnalysisResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class MeshDataAnalysisRepository extends ViewModel {


    protected MeshDataAnalysisRepository(NetworkStateBase deviceFeatures) {
        super(deviceFeatures);



    }

    /**
     * Send errors pass through unchanged; the list is returned as the reply holds it.
     */
    public Observable<List<DataAnalysisResult>> getDataAnalysisList() {
        return service.send((short) 16953, null, DataAnalysisListResult.class)
                .map(new Function<TMPResult<DataAnalysisListResult>, List<DataAnalysisResult>>() {
                    @Override
                    public List<DataAnalysisResult> apply(TMPResult<DataAnalysisListResult> result) {
                        return result.getResult().getAnalysisList();
                    }
                });
    }
}
