/*
 * Carries an owner across a chain of parental-control screens. onCreate reads two OwnerBean extras
 * and a mode flag from the launching Intent. The start methods copy both beans into the next
 * Intent, so each screen receives them as they are. Edit mode is passed on only when a start call
 * asks for it; otherwise the next screen falls back to setup mode.
 */
package com.jaltatia.mercusys.view.parentalcontrol.common;

import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.mercusys.base.BaseActivity;

public class BaseParentalActivity extends BaseActivity {


    private OwnerBean ownerBundle;
    private OwnerBean updatedOwner;
    /**
     * These stay empty when no update bean arrives, and setUpdatedOwner does not change them.
     */
    private String ownerId = "";
    private String ownerName = "";
    private int parentalControlMode;

    private void loadIntentExtras() {
        if (getIntent() != null) {
            ownerBundle = (OwnerBean) getIntent().getSerializableExtra("owner_bean_bundle");
            updatedOwner = (OwnerBean) getIntent().getSerializableExtra("owner_bean_update");
            if (null != updatedOwner) {
                ownerId = updatedOwner.getOwnerId();
                ownerName = updatedOwner.getName();
            }
            // 18 = setup mode, 19 = update mode
            parentalControlMode = getIntent().getIntExtra("parental_control_mode", 18);
        }


    }

    /**
     * Always passes isUpdate false, so the target gets no mode extra and reports isEditMode false,
     * even when it is started from an edit-mode screen.
     */
    public void startOwnerActivity(Class<?> src) {
        startActivityWithOwner(src, false);
    }

    public OwnerBean getOwnerBundle() {
        return ownerBundle;

    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public OwnerBean getUpdatedOwner() {
        return updatedOwner;
    }

    public void startActivityWithOwner(Class<?> src, boolean isUpdate) {
        Intent intent = new Intent(this, src);
        intent.putExtra("owner_bean_update", updatedOwner);
        intent.putExtra("owner_bean_bundle", ownerBundle);
        if(isUpdate){
            intent.putExtra("parental_control_mode", 19);
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so a subclass can use the getters once its own call to
        // super.onCreate returns.
        loadIntentExtras();
    }

    public void startActivityWithOwnerForResult(Class<?> src, int requestCode, boolean isUpdate) {
        Intent intent = new Intent(this, src);
        intent.putExtra("owner_bean_update", updatedOwner);
        intent.putExtra("owner_bean_bundle", ownerBundle);
        if(isUpdate){
            intent.putExtra("parental_control_mode", 19);
       }
        startActivityForResult(intent, requestCode);
    }

    public boolean isEditMode(){
        return parentalControlMode == 19;
    }
    /**
     * The new bean is the one that later start calls forward.
     */
    protected void setUpdatedOwner(OwnerBean updatedOwner) {
        this.updatedOwner = updatedOwner;
    }


}
