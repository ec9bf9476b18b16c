package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.StaffInfo;
import com.raltedex.seallibrary.model.StaffListLoadCondition;

import java.util.List;

/**
 * staffList takes a page plus a StaffListLoadCondition, and staffDetail looks up one staff
 * member by id.
 */
public interface StaffAction
{

    /**
     * 员工接口
     *
     * @param page
     * @param loadCondition
     * @param listener
     */
    void staffList(int page, StaffListLoadCondition loadCondition, Callback<List<StaffInfo>> listener);

    /**
     * 员工详情接口
     *
     * @param id
     * @param listener
     */
    void staffDetail(int id, Callback<StaffInfo> listener);


}
