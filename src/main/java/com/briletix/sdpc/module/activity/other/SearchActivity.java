/*
 * Runs a keyword search over one of two server lists of exams, chosen by the "pageType" intent
 * extra: 2 uses getTestListV2 and 3 uses getExamList, and any other value fetches nothing.
 * Keywords come from the edit box or from tapping a saved history tag, and the history lives in
 * ACache under "searchHistory". refreshData resets paging and starts page 1. Scrolling to the
 * footer adds the next page. The fields list, pageNo and canload are shared by the scroll listener
 * and both request callbacks, so they must move together.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ExamEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.ExamListAdapter;
import com.briletix.sdpc.utils.ACache;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.TagCloudView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.exam_lv)
    ListView listView;
    @BindView(R.id.hotSearchTag)
    TagCloudView hotSearchTag;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Current search text. It is sent with every page request, so later pages stay on the same
     * query until a new search replaces it.
     */
    private String keyword = "";
    /**
     * Backing rows for the adapter. Each success appends to it, and only refreshData clears it.
     */
    private List<ExamEntity> list = new ArrayList<ExamEntity>();
    /**
     * Search history shown as tags. It is replaced wholesale by the cached copy when loaded, and
     * saved back in full after each submit.
     */
    private ArrayList<String> tag_list = new ArrayList<String>();
    private ExamListAdapter adapter;
    private int pageType;
    Handler handler = new Handler();
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    private ACache mCache;
    /**
     * Page number of the last requested page. It starts at 1 and is bumped before each scroll
     * load. A failed load rolls it back.
     */
    private int pageNo = 1;
    /**
     * Gate against duplicate page loads. The scroll listener clears it before posting a load, and
     * it is set again only by a full page or a failure.
     */
    private boolean canload = true;
    /**
     * Rows requested per page. A response with exactly this many rows is taken to mean more pages
     * may follow.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void start() {
        pageType = getIntent().getIntExtra("pageType", 0);

        mCache = ACache.get(SearchActivity.this);
        initFooter();
        // The adapter shares the same list instance, so appending to list and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new ExamListAdapter(SearchActivity.this, (List) list);
        // With the footer added, view.getCount() in the scroll check counts it as the final row.
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, AnswerActivity.class);
                // Ids are passed on as 12 characters: an 11-character id gets a leading "0", e.g.
                // "12345678901" becomes "012345678901". A 12-character id is sent as is, and any
                // other length sends no examNo extra at all.
                if (list.get(position).getId().length() == 11) {
                    intent.putExtra("examNo", "0" + list.get(position).getId());
                } else if (list.get(position).getId().length() == 12) {
                    intent.putExtra("examNo", list.get(position).getId());
                }
                intent.putExtra("pageType", 1);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once the last row (the footer) is visible
                if (view.getLastVisiblePosition() == (view.getCount() - 1) && canload) {
                    canload = false;

                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);
                    // The one-second delay keeps the footer spinner visible before pageNo moves to
                    // the next page and the matching request runs.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pageNo++;
                            if (pageType == 2) {
                                getTestListV2();
                            } else if (pageType == 3) {
                                getExamList();
                            }
                        }

                    }, 1000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and redrawing before the cache read leaves the tag view empty when no
                // history is stored.
                tag_list.clear();
                hotSearchTag.setTags(tag_list);
                if (mCache.getAsObject("searchHistory") != null) {
                    tag_list = (ArrayList<String>) mCache.getAsObject("searchHistory");
                }
                hotSearchTag.setTags(tag_list);

                // Tapping the box swaps back from results to the history panel. refreshData does
                // the reverse swap.
                top_ll.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });

        if (mCache.getAsObject("searchHistory") != null) {
            tag_list = (ArrayList<String>) mCache.getAsObject("searchHistory");
        }

        hotSearchTag.setTags(tag_list);
        hotSearchTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // A tapped tag becomes the keyword directly; the history is not rewritten.
                keyword = tag_list.get(position);
                refreshData();
            }
        });
    }

    private void initFooter() {
        footView = this.getLayoutInflater().inflate(R.layout.load_more, null);
        // The footer gets its own empty click handler so taps on it land here instead of reaching
        // the item click listener, which reads list by position.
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
        // Duplicate keywords are not added twice, and an empty keyword is never added. The history
        // is still saved and a search still runs in both cases.
        keyword = search_et.getText().toString().trim();

        boolean is_contained = false;
        for (int i = 0; i < tag_list.size(); i++) {
            if (tag_list.get(i).equals(keyword)) {
                is_contained = true;
            }
        }
        if (!is_contained && !keyword.isEmpty()) {
            tag_list.add(keyword);
        }
        // The whole history list is stored again under the same key after removing the old entry.
        mCache.remove("searchHistory");
        mCache.put("searchHistory", tag_list);
        refreshData();
    }

    private void getTestListV2() {
        // Unlike getExamList, this request shows a load dialog, and both callbacks close it.
        showLoadDialog();
        String url = "https://app.api.example/student/test/getTestListV2";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(SearchActivity.this);
        params.addFormDataPart("keyword", keyword);
        params.addFormDataPart("subject", "");
        params.addFormDataPart("gread", "");
        // getPage carries the current pageNo and pageNum the page size, so page 3 asks for rows 41
        // to 60.
        params.addFormDataPart("getPage", pageNo);
        params.addFormDataPart("pageNum", pageSize);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(SearchActivity.this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // A status of "0" means the rows are appended. Any other status shows the server's
                // "msg" text and adds nothing.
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

                    // A full page (20 rows) allows another scroll load. A short page, e.g. 7 rows,
                    // or an empty one ends paging for this search.
                    if (data.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                } else {
                    Toast.makeText(SearchActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);

                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                // Stepping pageNo back makes the next scroll retry the same page. Page 1 is never
                // taken below 1. canload is reopened so that retry can happen.
                if (pageNo > 1) {
                    pageNo--;
                }
                canload = true;

                cancelLoadDialog();
            }

        });
    }

    /**
     * Same request and parsing as getTestListV2 but against the exam list endpoint, and without
     * the load dialog.
     */
    private void getExamList() {
        String url = "https://app.api.example/student/test/getExamListV2";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(SearchActivity.this);
        params.addFormDataPart("keyword", keyword);
        params.addFormDataPart("subject", "");
        params.addFormDataPart("gread", "");
        params.addFormDataPart("getPage", pageNo);
        params.addFormDataPart("pageNum", pageSize);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(SearchActivity.this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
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
                    // Same end-of-paging rule as getTestListV2: only a page of exactly pageSize
                    // rows reopens loading.
                    if (data.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                } else {
                    Toast.makeText(SearchActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                // Rolls back the failed page and reopens loading so a later scroll retries it.
                if (pageNo > 1) {
                    pageNo--;
                }
                canload = true;
            }

        });
    }

    private void refreshData() {
        // Hides the soft keyboard that submitting from the edit box would otherwise leave open
        // over the results.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);

        top_ll.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Paging state is reset and the old rows are cleared before fetching, so a new keyword
        // starts at page 1 instead of appending to earlier results.
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        if (pageType == 2) {
            getTestListV2();
        } else if (pageType == 3) {
            getExamList();
        }
    }
}
