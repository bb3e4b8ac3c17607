/*
 * Holds the WAN step state of quick setup: the WAN bean, a mac clone bean and two selector
 * indexes. A caller stores a bean with setWanBean and then calls parseWanType, which turns the
 * bean's dial type and secondary connection strings into the indexes that the getters expose. The
 * setters let the UI overwrite those indexes afterwards.
 */
package com.jaltatia.mercusys.viewmodel.quicksetup.wan;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;

public final class WanSetupViewModel extends AndroidViewModel {
    /**
     * Index of the dial type as set by parseWanType: 0 dynamic or unknown, 1 static_ip, 2 pppoe, 3
     * l2tp, 4 pptp, 5 dslite, 6 v6_plus.
     */
    private int dialTypeIndex;
    /**
     * Index of the secondary connection: 0 for dynamic or unknown, 1 for static_ip.
     */
    private int secondaryTypeIndex;
    /**
     * Null until setWanBean is called; parseWanType does nothing while it is null.
     */
    private QsWanBean wanBean;
    private String detectedText;
    private QsMacCloneBean macCloneBean;

    public WanSetupViewModel(Application application) {
        super(application);
        // The detected label is read from resources once, when the view model is built.
        this.detectedText = application.getString(R.string.quicksetup_ip_setting_detected);
        // Starts as an empty bean so getMacCloneBean returns an object before setMacCloneBean is
        // called.
        this.macCloneBean = new QsMacCloneBean();
    }

    public final String getDetectedText() {
        return this.detectedText;
    }

    public final int getDialTypeIndex() {
        return this.dialTypeIndex;
    }

    public final QsWanBean getWanBean() {
        return this.wanBean;
    }

    public final QsMacCloneBean getMacCloneBean() {
        return this.macCloneBean;
    }

    public final int getSecondaryTypeIndex() {
        return this.secondaryTypeIndex;
    }

    // Maps the dial type and secondary connection of the WAN bean to their indexes; unknown types map to 0
    public final void parseWanType() {
        QsWanBean qs = this.wanBean;
        if (qs != null) {
            String dialType = qs.getDialType();
            // An empty or null dial type leaves dialTypeIndex at its previous value rather than
            // resetting it to 0.
            if (!TextUtils.isEmpty(dialType)) {
                // The hashCode switch narrows the string to one candidate case, and the equals
                // check in each case catches a different string with the same hash, which falls to
                // 0; for example "pppoe" reaches its case, passes equals and sets 2.
                switch (dialType.hashCode()) {
                    case -2081758056:
                        dialTypeIndex = dialType.equals("static_ip") ? 1 : 0;
                        break;
                    case -1322525251:
                        dialTypeIndex = dialType.equals("dslite") ? 5 : 0;
                        break;
                    case -1011595271:
                        dialTypeIndex = dialType.equals("v6_plus") ? 6 : 0;
                        break;
                    case -285428441:
                        // dynamic_ip
                        dialTypeIndex = 0;
                        break;
                    case 3269186:
                        dialTypeIndex = dialType.equals("l2tp") ? 3 : 0;
                        break;
                    case 3447932:
                        dialTypeIndex = dialType.equals("pptp") ? 4 : 0;
                        break;
                    case 106882118:
                        dialTypeIndex = dialType.equals("pppoe") ? 2 : 0;
                        break;
                    default:
                        dialTypeIndex = 0;
                        break;
                }
            }
            String secondaryWanType = qs.getSecondaryConnection();
            // A null secondary connection also keeps the previous index; only static_ip selects 1,
            // and any other string gives 0.
            if (secondaryWanType != null) {
                switch (secondaryWanType.hashCode()) {
                    case -2081758056:
                        secondaryTypeIndex = secondaryWanType.equals("static_ip") ? 1 : 0;
                        break;
                    case -285428441:
                        // dynamic_ip
                        secondaryTypeIndex = 0;
                        break;
                    default:
                        secondaryTypeIndex = 0;
                        break;
                }
            }
        }
    }

    public final void setDialTypeIndex(int i) {
        this.dialTypeIndex = i;
    }

    public final void setWanBean(QsWanBean qsWanBean) {
        this.wanBean = qsWanBean;
    }

    public final void setMacCloneBean(QsMacCloneBean qsMacCloneBean) {
        this.macCloneBean = qsMacCloneBean;
    }

    public final void setSecondaryTypeIndex(int i) {
        this.secondaryTypeIndex = i;
    }
}
