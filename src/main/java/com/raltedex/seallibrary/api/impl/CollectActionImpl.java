/*
 * Adds or removes a favourite of a given type and id. Unlike the context-based actions, it takes
 * the service proxy straight from Api. Both operations send the same type and id fields and differ
 * only in endpoint.
 */
package com.raltedex.seallibrary.api.impl;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.seallibrary.api.action.CollectAction;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class CollectActionImpl implements CollectAction {
	private CollectService mService;

	public CollectActionImpl() {
		mService = Api.getService(CollectService.class);
	}

	/**
	 * true posts collect.create through collection and false posts collect.delete through
	 * unFavorite, with identical arguments.
	 */
	public void collectionOrDelete(boolean isCollection, int typeId, int id, Callback<Result<Void>> callback) {
		if (isCollection) {
			collection(typeId, id, callback);
		} else {
			unFavorite(typeId, id, callback);
		}
	}

	@Override
	public void collection(int typeId, int id, Callback<Result<Void>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The caller's typeId is sent under the key type; its values follow CollectAction, 1 to 4.
		params.put("type", typeId);
		params.put("id", id);
		Call<Result<Void>> call = mService.collection(Api.getParams(params));
		Request.addRequst(call, callback);

	}

	@Override
	public void unFavorite(int typeId, int id, Callback<Result<Void>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", typeId);
		params.put("id", id);
		Call<Result<Void>> call = mService.unFavorite(Api.getParams(params));
		Request.addRequst(call, callback);
	}

	interface CollectService {
		@FormUrlEncoded
		@POST("collect.create")
		Call<Result<Void>> collection(@FieldMap Map<String, String> map);

		@FormUrlEncoded
		@POST("collect.delete")
		Call<Result<Void>> unFavorite(@FieldMap Map<String, String> map);
	}
}
