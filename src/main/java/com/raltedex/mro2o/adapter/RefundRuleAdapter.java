/*
 * Lists refund reasons as text rows with checkboxes and keeps at most one checked. selItem marks a
 * single index as selected and rebinds, and getSelItem returns the text of the selected rule.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.mro2o.R;

import java.util.List;

public class RefundRuleAdapter extends CommonAdapter<RefundRuleAdapter.RefundRule>  {

    public RefundRuleAdapter(Context context, List<RefundRule> datas) {
        super(context, datas, R.layout.item_refund_rule);
    }

    @Override
    public void convert(ViewHolder helper, RefundRule item, int position) {
        helper.setText(R.id.tv_content,item.content);
        CheckBox cb = (CheckBox) helper.getView(R.id.cb_check);
        cb.setChecked(item.isSel);
    }

    /**
     * Clears every other item, so after this call only the given index is selected; an index
     * outside the list clears all of them.
     */
    public void selItem(int position){
        for (int i = 0; i < getCount(); i++) {
            if (i == position){
                mDatas.get(i).isSel = true;
            }else{
                mDatas.get(i).isSel = false;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the content of the first selected item, or an empty string when none is selected.
     */
    public String getSelItem(){
        String content = "";
        for (RefundRule item : mDatas) {
            if (item.isSel){
               content = item.content;
                break;
            }
        }

        return content;
    }

    public static class RefundRule{
        public boolean isSel;
        public String content;
    }
}
