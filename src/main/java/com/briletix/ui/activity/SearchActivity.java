/*
 * Keyword search screen that lists either tests or exams from a paged server endpoint, chosen by
 * the pageType extra (2 or 3). Tapping submit or a saved history tag goes through refreshData,
 * which resets paging and calls getTestListV2 or getExamList. Those fetchers append each parsed
 * row to the list behind ExamListAdapter. Scrolling to the footer row fetches the next page after
 * a one-second delay, with page and canload tracking progress across the asynchronous callbacks.
 * Search history is an ArrayList of strings kept in ACache under one key and shown as tags, and
 * tapping the search box swaps the results for that tag view.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.ExamEntity;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.ExamListAdapter;
import com.briletix.ui.widget.TagCloudView;
import com.briletix.utils.ACache;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.FormatUtils;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements MyHttpCycleContext {

    /**
     * Each instance gets a distinct key through hashCode. getHttpTaskKey exposes it, and onDestroy
     * removes this activity's HTTP tasks by it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.hotSearchTag)
    TagCloudView hotSearchTag;
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.exam_lv)
    ListView listView;
    /**
     * Footer row views, found in initFooter. They are shown while a next page loads and hidden by
     * both fetchers when a response or failure arrives.
     */
    private LinearLayout load_more;
    private ProgressBar progressBar1;

    // 2 测试列表      3 考试列表
    private int pageType;
    /**
     * Both fetchers read keyword when they are called, so it must be set before refreshData or a
     * paged load runs.
     */
    private String keyword = "";
    /**
     * Backing list shared with the adapter. Fetchers append to it and refreshData clears it, each
     * followed by notifyDataSetChanged.
     */
    private List<ExamEntity> list = new ArrayList<>();
    private ExamListAdapter adapter;

    private View footView;
    private ACache mCache;
    /**
     * History shown in hotSearchTag. Tag clicks index into it by position, so it must be the same
     * list last passed to setTags.
     */
    private ArrayList<String> tag_list = new ArrayList<>();
    /**
     * Posts the delayed next-page load. Its queue is cleared in refreshData and onDestroy, so a
     * stale load never runs after a new search or after destruction.
     */
    Handler handler = new Handler();
    /**
     * One-based page number, sent as getPage. A failed later page steps it back so the same page
     * is asked for again.
     */
    private int page = 1;
    private boolean canload = true;
    /**
     * A page with exactly this many rows means more may follow, and fewer ends paging. For
     * example, 20 rows set canload and 7 rows clear it.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Content is set and views are bound before super.onCreate, so the bound fields are
        // already filled when it runs.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // Defaults to 0 when the extra is missing. In that case neither refreshData nor the scroll
        // loader requests anything.
        pageType = getIntent().getIntExtra("pageType",0);
        mCache = ACache.get(this);
        initFooter();

        adapter = new ExamListAdapter(this, list);
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this,AnswerActivity.class);
                // An 11-character id gets a leading "0", so examNo is always 12 characters. A
                // 12-character id passes unchanged, and any other length leaves examNo unset.
                if (list.get(position).getId().length() == 11){
                    intent.putExtra("examNo","0"+list.get(position).getId());
                } else if (list.get(position).getId().length() == 12){
                    intent.putExtra("examNo",list.get(position).getId());
                }

                // AnswerActivity is always opened with pageType 1, whatever this screen's own
                // pageType is.
                intent.putExtra("pageType",1);
                UIUtils.startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this holds once the footer row is the last
                // visible row. It is checked only when the scroll state changes.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // canload is the only guard against overlapping page requests. It is cleared
                    // here and set again by a successful response that filled a whole page, or
                    // by a failed later page, which also steps page back.
                    if(canload){
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // page is raised inside the delayed runnable. A refreshData during
                                // that second removes the runnable before it can advance the
                                // freshly reset page.
                                page++;
                                if (pageType == 2){
                                    getTestListV2();
                                }else if (pageType == 3){
                                    getExamList();
                                }

                            }
                        },1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag view is emptied first, so if no history is cached tag_list stays empty.
                // Otherwise it is reloaded from the cache, and taps index the list actually shown.
                tag_list.clear();
                hotSearchTag.setTags(tag_list);
                if (mCache.getAsObject("searchHistory") != null) {
                    tag_list = (ArrayList<String>) mCache.getAsObject("searchHistory");
                }
                hotSearchTag.setTags(tag_list);
                top_ll.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });


        // Initial history load, done the same way as on a search-box tap.
        if (mCache.getAsObject("searchHistory") != null) {
            tag_list = (ArrayList<String>) mCache.getAsObject("searchHistory");
        }
        hotSearchTag.setTags(tag_list);
        hotSearchTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                keyword = tag_list.get(position);
                refreshData();
            }
        });

    }

    private void initFooter() {
        footView = getLayoutInflater().inflate(R.layout.load_more,null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }


    @OnClick(R.id.submit)
    public void search() {
        // 获取搜索框输入内容
        keyword = search_et.getText().toString().trim();
        // Linear scan of the history. A keyword already present is not appended again, and
        // matching is exact and case-sensitive on the trimmed text.
        boolean is_contained = false;
        for (int i = 0; i < tag_list.size(); i++) {
            if (tag_list.get(i).equals(keyword)) {
                is_contained = true;
            }
        }
        if (!is_contained) {
            tag_list.add(keyword);
        }
        // 建立搜索历史缓存
        mCache.remove("searchHistory");
        // The whole list is written back under the key, with new keywords at the end.
        mCache.put("searchHistory", tag_list);
        refreshData();
    }

    private void getTestListV2() {
        // Only this fetcher shows and closes the blocking dialog. getExamList relies on the footer
        // spinner alone.
        showDialog();
        String url = "https://api.sample.example/student/test/getTestListV2";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        // Only keyword, getPage and pageNum vary between calls. The subject and gread parts are
        // always sent with the same fixed value.
        params.addFormDataPart("keyword", keyword);
        params.addFormDataPart("subject", "");
        params.addFormDataPart("gread", "");
        params.addFormDataPart("getPage",page);
        params.addFormDataPart("pageNum",pageSize);
        // The token is read from shared preferences on every request.
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" is the success branch. Any other status shows the server's msg as a
                // toast.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Rows are appended, not replaced, so later pages extend earlier ones. A new
                    // search starts empty because refreshData clears the list first.
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        ExamEntity entity = new ExamEntity();
                        entity.setId(object.getString("id"));
                        // Test rows take their name from report_name and their time from ctime.
                        // getExamList reads name and createtime instead.
                        entity.setName(object.getString("report_name"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(FormatUtils.formatGrade(object.getString("gread")));
                        entity.setCreatetime(FormatUtils.stampToDate(object.getString("ctime")));
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    if (data.size() == pageSize){
                        canload = true;
                    }else {
                        canload = false;
                    }
                } else {
                    // On a rejected later page, page steps back and canload is restored, so the
                    // next scroll to the footer asks for the same page again. A rejected first
                    // page leaves canload false, so only a new search reloads.
                    if (page > 1) {
                        page = page - 1;
                        canload = true;
                    }
                    Toast.makeText(SearchActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // The footer spinner is hidden on both branches so it never stays visible after a
                // response.
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Same rollback as a rejected status. For example, a failed page 3 returns page to
                // 2, and the next footer scroll raises it to 3 again.
                if (page > 1) {
                    page = page - 1;
                    canload = true;
                }
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();
            }
        });
    }


    private void getExamList() {
        // Same request and parsing flow as getTestListV2 but for exams. It reads the name and
        // createtime fields and uses no dialog.
        String url = "https://api.sample.example/student/test/getExamListV2";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("keyword", keyword);
        params.addFormDataPart("subject", "");
        params.addFormDataPart("gread", "");
        params.addFormDataPart("getPage",page);
        params.addFormDataPart("pageNum",pageSize);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        ExamEntity entity = new ExamEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(FormatUtils.formatGrade(object.getString("gread")));
                        entity.setCreatetime(FormatUtils.stampToDate(object.getString("createtime")));
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    // Same full-page rule as in getTestListV2: a short page stops further scroll
                    // loads.
                    if (data.size() == pageSize){
                        canload = true;
                    }else {
                        canload = false;
                    }
                }else {
                    if (page > 1) {
                        page = page - 1;
                        canload = true;
                    }
                    Toast.makeText(SearchActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (page > 1) {
                    page = page - 1;
                    canload = true;
                }
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
        });
    }



    /**
     * 清除数据重新请求
     */
    private void refreshData() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
        // Results replace the history tag view for the rest of this search.
        top_ll.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Drops a pending next-page runnable so it cannot raise page after the reset below.
        handler.removeCallbacksAndMessages(null);
        page = 1;
        // canload stays false until the first response fills a whole page, so scrolling during the
        // first request loads nothing.
        canload = false;
        list.clear();
        adapter.notifyDataSetChanged();
        // Any pageType other than 2 or 3 clears the list and requests nothing.
        if (pageType == 2){
            getTestListV2();
        }else if(pageType == 3){
            getExamList();
        }
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking started here is ended in onPause, keeping each start paired with an end.
        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed page load so its runnable cannot fetch or touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // 在Activity里面通常使用HTTP_TASK_KEY来做为TAG标识Task任务
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
