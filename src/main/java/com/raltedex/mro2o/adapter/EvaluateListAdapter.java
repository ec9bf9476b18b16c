/*
 * Shows customer evaluations with avatar, name, text, time, service name, an optional reply and an
 * optional photo grid. Tapping a photo opens ViewImageActivity on all of that evaluation's images
 * at the tapped index.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.ViewImageActivity;
import com.raltedex.mro2o.utils.ImgUrl;
import com.raltedex.seallibrary.model.Rate;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter extends CommonAdapter<Rate> {

    public EvaluateListAdapter(Context context, List<Rate> datas) {
        super(context, datas, R.layout.item_evaluate_list);
    }

    @Override
    public void convert(ViewHolder helper, final Rate item, int position) {
        SimpleDraweeView spd = helper.getView(R.id.iv_user_head);
        // The avatar address comes from ImgUrl.squareUrl, given the head-size dimension resource
        // and the user's avatar.
        spd.setImageURI(ImgUrl.squareUrl(R.dimen.evaluate_item_head, item.getAvatar()));
        helper.setText(R.id.tv_user_name, item.getUserName());
        helper.setText(R.id.tv_evaluate_content, item.getContent());
        helper.setText(R.id.tv_evaluate_time, item.getCreateTime());
        helper.setText(R.id.tv_evaluate_service_name, item.getGoodsName());
        // The reply view is hidden for a null or empty reply and shown again otherwise, so a
        // reused row does not keep a stale state.
        if (TextUtils.isEmpty(item.getReply())) {
            helper.getView(R.id.tv_reply_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_reply_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply_content, item.getReply());
        }
        if (ArraysUtils.isEmpty(item.getImages())) {
            helper.setViewVisible(R.id.gv_evaluate_image, View.GONE);
            // Without images the grid is hidden and nothing else is bound, so no adapter or click
            // listener is set on it.
            return;
        }
        SquareImageListAdapter adapter = new SquareImageListAdapter(mContext, item.getImages());
        GridView evaluateImage = helper.getView(R.id.gv_evaluate_image);
        evaluateImage.setVisibility(View.VISIBLE);
        evaluateImage.setAdapter(adapter);
        evaluateImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped grid cell, shadowing the row position; the images
                // are copied into an ArrayList for the activity call.
                ArrayList<String> urls = new ArrayList<>(item.getImages());
                ViewImageActivity.start(mContext, urls, position);
            }
        });

    }

    public Rate getItemById(int id) {
        // Linear scan that returns the first match, or null when the list is empty or no
        // evaluation has that ID.
        if (getCount() > 0) {
            for (Rate rate : mDatas) {
                if (rate.getId() == id) {
                    return rate;
                }
            }
        }
        return null;
    }
}
