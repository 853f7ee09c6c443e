/*
 * Paged list adapter that loads one API key page by page. load maps the adapter's page index to an
 * API page, writes it into the key's parameter map, signs the body, builds the URL and posts it.
 * PagedCallback then feeds the ResultVo to handleResult, which sets the data and advances
 * currentPage. API page 1 may also carry extra keys.
 */
package com.garnorio.api;

import android.content.Context;

import com.android.volley.Request;
import com.garnorio.component.LionListAdapter;
import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 带分页的请求
 */
public class PagedRequest extends LionListAdapter {
    private Context context;
    private Type type;
    String key; // 请求的key
    String[] extraKeys;
    public RequestParameters params;
    /**
     * The last API page loaded with items; getRequestPage derives the next page from it.
     */
    public int currentPage = 0;
    private String joinedKeys;
    ResponseListener listener;


    public PagedRequest(Context context, Type type, String key) {
        super(context);
        this.context = context;
        this.key = key;
        this.type = type;
    }

    public PagedRequest setParams(RequestParameters params) {
        this.params = params;
        return this;
    }

    @Override
    public void load(final int loadPageIndex) {
        if (params == null) throw new NullPointerException("RequestParameters is null");
        updateState(FIRST_LOAD, loadPageIndex);

        int apiPageIndex = getRequestPage(loadPageIndex);

        RequestParameters requestParams = buildParams(apiPageIndex);
        String body = requestParams.buildRequestBody();

        // This is built after the body because the signature comes from buildRequestBody.
        String url = buildUrl(apiPageIndex, requestParams);

        ApiRequest.create(Request.Method.POST, url)
                .addParam("data", body)
                .send(context, new PagedCallback(this, context, type, loadPageIndex));
    }

    /**
     * 处理加载
     */
    public void handleResult(ResultVo<?> result, final int pageIndex) {
        if (result.isSuccess) {
            if (result.count > 0) {
                // For curPage 2 of 5 the state is LOAD_MORE, and for 5 of 5 it is LOAD_COMPLETE.
                setData((ArrayList) result.results, (result.curPage < result.totalPages ? LOAD_MORE : LOAD_COMPLETE), pageIndex);
                currentPage = result.curPage;
            } else {
                // A success with no items ends the list.
                updateState(LOAD_COMPLETE, pageIndex);
            }
        } else {
            updateState(LOAD_FAILED, pageIndex);
        }
    }

    public void onTokenChecked(boolean tokenValid) {
    }

    public RequestParameters buildParams(int apiPageIndex) {
        TreeMap<String, String> currentParams = params.getOrCreatePageParams(key);
        // This writes into the shared params object, so the page value stays there for later
        // calls.
        currentParams.put("page", apiPageIndex + "");

        // 从第二页开始，每一页的Params都要重新获得。
        RequestParameters requestParams;
        if (apiPageIndex > 1) {
            // Later pages use a fresh object that holds only the main key's map, so extra keys are
            // not sent again; that map object is shared and gets stamped when the body is signed.
            requestParams = new RequestParameters(params.apiKey, params.secret, params.authToken, params.userId);
            requestParams.putPageParams(key, currentParams);
        } else {
            requestParams = params;
        }
        return requestParams;
    }

    public int getRequestPage(int pageIndex) {
        int realRequestPage;
        // Index 2 restarts at API page 1, and any other index asks for currentPage + 1; for
        // example, currentPage 3 gives page 4.
        if (pageIndex == 2) {
            // 页码为2时重新请求第一页
            realRequestPage = 1;
        } else {
            // 否则请求当前页的下一页
            realRequestPage = currentPage + 1;
        }
        return realRequestPage;
    }

    /**
     * 构造url
     * @param apiPageIndex 请求页码
     * @param requestParams 已签名的请求参数
     * @return url
     */
    public String buildUrl(int apiPageIndex, RequestParameters requestParams) {
        String key;
        // Page 1 uses the main key joined with any extra keys, such as k,x,y, which matches the
        // maps buildParams sends for that page.
        if (apiPageIndex > 1) {
            key = this.key;
        } else {
            if (joinedKeys == null || joinedKeys.equals("")) {
                StringBuffer keysBuffer = new StringBuffer(this.key);
                if (extraKeys != null) {
                    for (String extraKey : extraKeys) {
                        keysBuffer.append("," + extraKey);
                    }
                }
                joinedKeys = keysBuffer.toString();
            }
            key = joinedKeys;
        }
        return String.format("http://api.example/apicenter/%s/%s", key, requestParams.getSignature());
    }
}
