/*
 * Turns an advertisement entry into navigation: advHandler switches on the entry's type, builds an
 * Intent for the matching screen with the extras that screen reads, and starts it from the given
 * context. Detail types carry a numeric id in the entry's arg field and are dropped silently when
 * it does not parse. The web type passes arg through as the page address, and unknown types open
 * nothing.
 */
package com.raltedex.mro2o.utils;

import android.content.Context;
import android.content.Intent;

import com.raltedex.mro2o.activity.ActivityListActivity;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.raltedex.mro2o.activity.WebViewActivity;
import com.raltedex.seallibrary.model.AdvInfo;
import com.raltedex.seallibrary.model.LoadCondition;
import com.google.gson.Gson;

public class AdvUtils
{
    /**
     * Returns without navigating for an unrecognised type or an unparsable id, so callers get no
     * signal that nothing opened.
     */
    public static void advHandler(Context context, AdvInfo advInfo)
    {
        Intent intent = new Intent();
        switch (advInfo.type)
        {
            case AdvInfo.STORE_DETAIL: //门店
                intent.setClass(context, ShopDetailActivity.class);
                int storeId;
                try
                {
                    // Integer.valueOf throws NumberFormatException for null as well as for
                    // non-numeric text, so both end the method here; for arg "12" the shop screen
                    // gets shopId 12 plus a JSON load condition whose load id is 12.
                    storeId = Integer.valueOf(advInfo.arg);
                } catch (NumberFormatException e)
                {
                    return;
                }
                LoadCondition loadCondition = new LoadCondition();
                loadCondition.setLoadId(storeId);
                intent.putExtra("shopId", storeId);
                // The load condition travels as a Gson JSON string, so the receiving screen has to
                // deserialize it back into a LoadCondition.
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition));
                break;
            case AdvInfo.PRODUCT_DETAIL: //商品
                intent.setClass(context, ProductDetailActivity.class);
                int productId;
                try
                {
                    productId = Integer.valueOf(advInfo.arg);

                } catch (NumberFormatException e)
                {
                    return;
                }
                LoadCondition loadCondition2 = new LoadCondition();
                intent.putExtra(ProductDetailActivity.PRODUCT_ID, productId);
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition2));
                break;
            case AdvInfo.TECHNICIAN_DETAIL:
                intent.setClass(context, StaffDetailActivity.class);
                int staffId;
                try
                {
                    staffId = Integer.valueOf(advInfo.arg);
                } catch (NumberFormatException e)
                {
                    return;
                }
                LoadCondition loadCondition1 = new LoadCondition();
                loadCondition1.setLoadId(staffId);
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition1));
                break;
            case AdvInfo.WEB_URL:
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", advInfo.arg);
                break;
            case AdvInfo.ACTIVITY_DETAIL: // 活动专区
                intent.setClass(context, ActivityListActivity.class);
                break;
            default:
                return;
        }

        // startActivity runs only when setClass has picked a target screen.
        if (intent.getComponent() != null)
        {
            context.startActivity(intent);
        }
    }
}
