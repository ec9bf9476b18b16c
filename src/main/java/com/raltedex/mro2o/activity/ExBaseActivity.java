/*
 * Base for the app's activities: it adds a back navigation icon to the custom toolbar and wraps
 * showing and dismissing JHDialog.
 */
package com.raltedex.mro2o.activity;

import android.support.v7.widget.Toolbar;

import com.raltedex.fwidget.base.BaseActivity;
import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.mro2o.R;

public abstract class ExBaseActivity extends BaseActivity {

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back);
    }

    protected void showLoadDialog(){
        JHDialog.getInstance(getSupportFragmentManager(), getClass().getName());
    }

    protected void loadDialogDismiss(){
        JHDialog.dismissDialog();
    }
}
