/*
 * Gson-mapped holder for DSL ISP presets. The "region_isp" JSON object becomes a map keyed by its
 * member names, and each IspInfoBean carries the "internet" and "iptv" arrays as lists of
 * DslIspProfileBean. A field stays null when the JSON omits its key.
 */
package com.jaltatia.mercusys.model.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DslIspInfoBean {

    @SerializedName("region_isp")
    private Map<String, IspInfoBean> dslIspInfoMap;

    public Map<String, IspInfoBean> getDslIspInfoMap() {
        return dslIspInfoMap;
    }

    public void setDslIspInfoMap(Map<String, IspInfoBean> dslIspInfoMap) {
        this.dslIspInfoMap = dslIspInfoMap;
    }

    /**
     * One map value. Its two lists are filled independently, and either may be null.
     */
    public static class IspInfoBean {
        @SerializedName("internet")
        private List<DslIspProfileBean> ispProfileList;

        @SerializedName("iptv")
        private List<DslIspProfileBean> ispIptvList;

        public List<DslIspProfileBean> getIspIptvList() {
            return ispIptvList;
        }

        public List<DslIspProfileBean> getIspProfileList() {
            return ispProfileList;
        }

        public void setIspIptvList(List<DslIspProfileBean> ispIptvList) {
            this.ispIptvList = ispIptvList;
        }

        public void setIspProfileList(List<DslIspProfileBean> ispProfileList) {
            this.ispProfileList = ispProfileList;
        }
    }


}
