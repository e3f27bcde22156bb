/*
 * Shows one school's exam papers in two libraries, each with a card pager in a list header and a
 * paged list below it, filtered by a grade and subject chosen in a side drawer. With pageType 2
 * both libraries are built and a segment switch swaps their views in the container. With pageType
 * 3 only the first library is built and loaded. The drawer keeps its selection in gread and
 * subject, and every fetch sends those strings. Each library has its own page number, canload flag
 * and footer. Tapping a list row opens AnswerActivity with the paper's id, subject and grade
 * codes.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ExamEntity;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.bean.entity.ShiDaEntity;
import com.briletix.sdpc.bean.entity.SubjectEntity;
import com.briletix.sdpc.event.PerfectInfoEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.adapter.CardPagerAdapter;
import com.briletix.sdpc.module.adapter.ExamListAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.IndicatorView;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.ShadowTransformer;
import com.briletix.sdpc.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

/**
 * @function 机构详情
 */

public class OrganizationDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown only when pageType is 3. Its navigation icon shares the back listener with toolbarOne,
     * so either toolbar closes the activity.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    /**
     * Replaced in start() by the "id" extra. It is passed to both card adapters, to
     * AnswerActivity, to the student-info screen and to the checkTrainInfo request.
     */
    private String schoolId = "";
    /**
     * Read from the "school_name" extra. It becomes the toolbar title and is handed to the card
     * adapters and to PerfectStudentInfoActivity.
     */
    private String school_name = "";
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    /**
     * Error views of the first library, looked up inside childView by initChildView. setError
     * writes them. They stay null until initChildView runs.
     */
    TextView no_data_tv;
    ImageView internet_error_iv;
    LinearLayout internet_error_ll;
    /**
     * Set to 2 by requestShiDaPoll and to 1 when segment position 1 is chosen. The submit button
     * reads it only when pageType is 2, to decide which library to reload.
     */
    private int drawer_flag = 1;// 1 代表本校卷库抽屉，2 代表试达卷库抽屉

    @Override
    protected int getLayoutResId() {
        return R.layout.organization_detail;
    }


    /**
     * True means the school library must be fetched again the next time segment 1 is chosen. The
     * segment handler clears it before refreshing, and the submit button sets it again when
     * pageType is 2, so a new filter reaches the school library on its next display.
     */
    private boolean is_reload = true;
    private boolean is_first_loaded = true;
    /**
     * Stays true until requestShiDaPoll makes its first fetch. After that, requestShiDaPoll only
     * decides between the list and the error layout and does not fetch again; refreshData covers
     * later reloads.
     */
    private boolean is_first_loadedOne = true;
    /**
     * Error views of the school library, taken from childViewOne. They exist only after
     * initChildViewOne, which start() calls only for pageType 2.
     */
    TextView no_data_tvOne;
    ImageView internet_error_ivOne;
    LinearLayout internet_error_llOne;
    /**
     * Builds the views, wires the segment switch, then loads according to pageType. initHeader and
     * initFooter must run before initChildView, because that method attaches header and footView
     * to the list. The same order holds for the One views.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void start() {
        // Both entity lists must be filled before any drawer click, because the drawer code
        // indexes them at fixed positions (grades 0-9, subjects 0-8).
        initGradeList();//初始化试达年级列表
        initSubjectList();//初始化试达科目列表
        school_name = getIntent().getStringExtra("school_name");
        schoolId = getIntent().getStringExtra("id");//学校id
        // Defaults to 0 when the extra is missing. In that case neither branch at the end of
        // start() adds a view or loads data.
        pageType = getIntent().getIntExtra("pageType",0);
        toolbar.setNavigationIcon(R.drawable.back);
        // One listener serves both toolbars, so back navigation works whichever toolbar is
        // visible.
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        toolbar.setNavigationOnClickListener(backListener);
        toolbarOne.setNavigationOnClickListener(backListener);
        title.setText(school_name);//设置为机构名
        initHeader();
        initFooter();
        initChildView();
        // Created with identical arguments. mCardAdapter holds the first library's cards and
        // mCardAdapterOne holds the school library's cards; each refresh method clears only its
        // own adapter.
        mCardAdapter = new CardPagerAdapter(this, schoolId, school_name, pageType);
        mCardAdapterOne = new CardPagerAdapter(this, schoolId, school_name, pageType);
        bindClickListener();
        segmentView.setLeft_str("试达卷库");
        segmentView.setRight_str("本校卷库");
        // Position 0 shows the first library and position 1 shows the school library. The position
        // is stored in SAGMENT_CLICK_POS so the event handler can later pick the matching card
        // adapter.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                if (position == 0) {
                    SAGMENT_CLICK_POS = 0;
                    requestShiDaPoll();
                } else if (position == 1) {
                    SAGMENT_CLICK_POS = 1;
                    // Drawer submits now reload the school library instead of the first one.
                    drawer_flag = 1;
                    // The container holds one library view at a time. Removing all children first
                    // detaches the other view, so childViewOne can be added without an
                    // already-has-parent error.
                    container.removeAllViews();
                    container.addView(childViewOne);
                    // The flag is flipped before refreshDataOne, so later switches back to this
                    // segment reuse the loaded rows until a submit sets it again.
                    if (is_reload) {
                        is_reload = !is_reload;
                        internet_error_llOne.setVisibility(View.GONE);
                        listViewOne.setVisibility(View.INVISIBLE);
                        refreshDataOne();
                    } else if (!is_first_loaded) {
                        // When both the cards and the rows are empty, the error layout is shown
                        // instead of the list.
                        if (mCardAdapterOne.getCount() == 0 && listOne.size() == 0) {
                            internet_error_llOne.setVisibility(View.VISIBLE);
                            listViewOne.setVisibility(View.INVISIBLE);
                        } else {
                            internet_error_llOne.setVisibility(View.GONE);
                            listViewOne.setVisibility(View.VISIBLE);
                        }
                    }
                    // listView is the first library's list. requestShiDaPoll sets adapter back on
                    // it when the user switches to segment 0.
                    listView.setAdapter(adapterOne);
                }
            }
        });
        // For pageType 2 the One header, footer and child view are built here, and childViewOne is
        // added. requestShiDaPoll then replaces it with childView, so the first library is what
        // appears first.
        if (pageType == 2) {
            initHeaderOne();
            initFooterOne();
            initChildViewOne();
            toolbarOne.setVisibility(View.VISIBLE);
            container.addView(childViewOne);
            requestShiDaPoll();
        } else if (pageType == 3) {
            // pageType 3 loads the first library directly, without going through requestShiDaPoll
            // or its first-load flag.
            getExamThree();
            getExamList();
            toolbar.setVisibility(View.VISIBLE);
            container.addView(childView);
        }
    }

    /**
     * Shows the first library and sets drawer_flag to 2. Only the first call fetches cards and
     * rows; later calls just choose between the list and the error layout from data already
     * loaded.
     */
    private void requestShiDaPoll() {
        drawer_flag = 2;
        container.removeAllViews();
        container.addView(childView);
        if (is_first_loadedOne) {
            is_first_loadedOne = !is_first_loadedOne;
            // The list stays hidden until getExamThree or getExamList reports success.
            listView.setVisibility(View.INVISIBLE);
            getExamThree();
            getExamList();
        } else {
            if (mCardAdapter.getCount() == 0 && list.size() == 0) {
                internet_error_ll.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
            } else {
                internet_error_ll.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        // Puts the first library's adapter back on listView, undoing the adapterOne assignment
        // made by the segment-1 branch.
        listView.setAdapter(adapter);
    }

    /*
    年级列表（3-12年级）
     */
    private List<GradeEntity> gradeList = new ArrayList<GradeEntity>();

    /**
     * Ten entries, where index i stands for grade i+3. For example, index 4 is grade 7 and matches
     * grade_7_tv in switchGrade. The entities only carry checked and clickable flags.
     */
    private void initGradeList() {
        for (int i = 0; i < 10; i++) {
            GradeEntity grade = new GradeEntity();
            gradeList.add(grade);
        }
    }

    private List<SubjectEntity> subjectList = new ArrayList<SubjectEntity>();

    /**
     * Nine entries, where index i stands for subject code i+1. For example, index 4 is subject "5"
     * and subject_5_tv.
     */
    private void initSubjectList() {
        for (int i = 0; i < 9; i++) {
            SubjectEntity subject = new SubjectEntity();
            subjectList.add(subject);
        }
    }

    /**
     * Bound to the right icons of both toolbars. It opens the filter drawer if it is closed and
     * closes it if it is open.
     */
    @OnClick({R.id.right_icon, R.id.right_icon_1})
    public void controlDrawer(View v) {
        if (drawerLayout.isDrawerOpen(id_drawer)) {
            drawerLayout.closeDrawer(id_drawer);
        } else {
            drawerLayout.openDrawer(id_drawer);
        }
    }
    /*
   本校卷库卡片
 */


    private void getExamThreeV2() {
        // Loads the school library's cards for the current gread and subject. The list and error
        // layouts are hidden first, and onSuccess reveals the list again.
        listViewOne.setVisibility(View.INVISIBLE);
        internet_error_llOne.setVisibility(View.GONE);
        String url = "https://api.exam-app.example/student/test/getTestListThreeV2";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("gread", gread);
        map.put("subject", subject);
        // The token is read from shared preferences here, while getTestListV2 takes it from
        // Global.user.
        map.put("token", SharePreferenceUtils.getSharePreference(OrganizationDetailActivity.this, "token"));
        // The RequestHandler parses the response into a Gson JsonArray before onSuccess; failures
        // arrive in onFailed with a code.
        Api.getApi().post(url, this, map, new RequestHandler<JsonArray>(JsonArray.class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                // Code 1 is shown as "no papers for this subject". Every other code is shown as a
                // network error. In both cases the list stays hidden.
                if (code == 1) {
                    setErrorOne(1);//暂无数据
                    listViewOne.setVisibility(View.INVISIBLE);
                } else {
                    setErrorOne(2);//数据获取失败
                    listViewOne.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSuccess(JsonArray result) {
                // Each element becomes a ShiDaEntity. Grade and subject are stored twice:
                // formatted for display, and as the raw codes that later go to AnswerActivity.
                for (int i = 0; i < result.size(); i++) {
                    JsonObject object = result.get(i).getAsJsonObject();
                    ShiDaEntity entity = new ShiDaEntity();
                    entity.setId(object.get("id").getAsString());
                    entity.setName(object.get("name").getAsString());
                    entity.setCreatetime(FormatUtils.stampToDate(object.get("createtime").getAsString()));
                    entity.setGread(FormatUtils.formatGrade(object.get("gread").getAsString()));
                    entity.setSubject(FormatUtils.formatSubject(object.get("subject").getAsString()));
                    entity.setGreadNum(object.get("gread").getAsString());
                    entity.setSubjectNum(object.get("subject").getAsString());
                    // Cards are appended, not replaced. refreshDataOne empties the adapter before
                    // calling this method, so repeated loads do not duplicate cards.
                    mCardAdapterOne.addCardItem(entity);
                }
                // A new ShadowTransformer is built on every success and attached to the pager. The
                // offscreen limit of 3 keeps up to three pages alive on each side of the current
                // card.
                mCardShadowTransformerOne = new ShadowTransformer(viewPagerOne, mCardAdapterOne);
                viewPagerOne.setAdapter(mCardAdapterOne);
                viewPagerOne.setPageTransformer(false, mCardShadowTransformerOne);
                viewPagerOne.setOffscreenPageLimit(3);
                mCardShadowTransformerOne.enableScaling(false);
                // The indicator is tied to viewPagerOne so it tracks the pager's current page.
                indicatorOne.setViewPager(viewPagerOne, null, null, null, OrganizationDetailActivity.this);
                listViewOne.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
                // onCompleted closes the dialog opened in onStart, so the dialog closes whether
                // the request succeeds or fails.
                cancelLoadDialog();
            }
        });
    }

    /*
    本校卷库列表
     */
    private void getTestListV2() {
        // Fetches page pageNoOne of the school library's rows, pageSize rows at a time, filtered
        // by the drawer's subject and grade. The scroll listener calls it with pageNoOne already
        // incremented.
        String url = "https://api.exam-app.example/student/test/getTestListV2";
        ArrayMap<String, String> map = new ArrayMap<>();
        // An empty keyword means no text search; filtering comes only from subject and grade.
        map.put("keyword", "");
        map.put("subject", subject);
        map.put("gread", gread);
        map.put("getPage", String.valueOf(pageNoOne));
        map.put("pageNum", String.valueOf(pageSize));
        map.put("token", Global.user.getToken());
        Api.getApi().post(url, this, map, new RequestHandler<JsonArray>(JsonArray.class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onSuccess(JsonArray result) {
                for (int i = 0; i < result.size(); i++) {
                    JsonObject object = result.get(i).getAsJsonObject();
                    ExamEntity entity = new ExamEntity();
                    entity.setId(object.get("id").getAsString());
                    entity.setName(object.get("name").getAsString());
                    entity.setSubject(object.get("subject").getAsString());
                    entity.setGread(FormatUtils.formatGrade(object.get("gread").getAsString()));
                    entity.setCreatetime(FormatUtils.stampToDate(object.get("createtime").getAsString()));
                    entity.setGreadNum(object.get("gread").getAsString());
                    entity.setSubjectNum(object.get("subject").getAsString());
                    // Rows accumulate across pages. Only refreshDataOne clears listOne.
                    listOne.add(entity);
                }
                adapterOne.notifyDataSetChanged();
                // Re-runs judgeSubject for the current subject so the drawer's checked and
                // disabled states are redrawn. subject only ever holds "" or "1"-"9", so parseInt
                // does not see other text here.
                if (!subject.equals("")) {
                    judgeSubject(Integer.parseInt(subject));
                }
                listViewOne.setVisibility(View.VISIBLE);
                // A full page suggests more rows exist. With pageSize 20, a page of 20 sets
                // canloadOne true, so the next scroll to the footer asks for pageNoOne+1. A page
                // of 7 sets it false and paging stops.
                if (result.size() == pageSize) {
                    canloadOne = true;
                } else {
                    canloadOne = false;
                }
            }

            // The footer spinner shown by the scroll listener is hidden on every outcome.
            // canloadOne becomes true again only in onSuccess or in refreshDataOne.
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                load_moreOne.setVisibility(View.GONE);
                progressBar1One.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Type 1 shows the empty-subject text and image, and type 2 shows the network-error text and
     * image. Any other value changes nothing. Callers hide listView themselves.
     */
    private void setError(int i) {
        if (i == 1) {//暂无数据
            no_data_tv.setText("该学科暂无试卷哦~~");
            internet_error_iv.setImageResource(R.drawable.nodata_img);
            internet_error_ll.setVisibility(View.VISIBLE);
        } else if (i == 2) {//数据获取失败
            no_data_tv.setText("出错啦~~，请检查你的网络");
            internet_error_iv.setImageResource(R.drawable.internet_error);
            internet_error_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as setError, but writes the school library's error views in childViewOne.
     */
    private void setErrorOne(int i) {
        if (i == 1) {//暂无数据
            no_data_tvOne.setText("该学科暂无试卷哦~~");
            internet_error_ivOne.setImageResource(R.drawable.nodata_img);
            internet_error_llOne.setVisibility(View.VISIBLE);
        } else if (i == 2) {//数据获取失败
            no_data_tvOne.setText("出错啦~~，请检查你的网络");
            internet_error_ivOne.setImageResource(R.drawable.internet_error);
            internet_error_llOne.setVisibility(View.VISIBLE);
        }
    }

    /*
    试达卷库卡片
     */
    private void getExamThree() {
        // Loads the first library's cards through okhttpfinal. The list and error layouts are
        // hidden before the request, so only the result decides what becomes visible.
        listView.setVisibility(View.INVISIBLE);
        internet_error_ll.setVisibility(View.GONE);
        String url = "https://api.exam-app.example/student/test/getExamThreeV2";
        // The client builder comes from BuilderProvider, and the filters and token are sent as
        // form fields.
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(OrganizationDetailActivity.this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" carries the cards in "data", status "1" means no papers, and any
                // other status is an error whose "msg" is shown as a toast.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ShiDaEntity entity = new ShiDaEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setCreatetime(FormatUtils.stampToDate(object.getString("createtime")));
                        entity.setGread(FormatUtils.formatGrade(object.getString("gread")));
                        entity.setSubject(FormatUtils.formatSubject(object.getString("subject")));
                        entity.setGreadNum(object.getString("gread"));
                        entity.setSubjectNum(object.getString("subject"));
                        // Cards are appended to mCardAdapter. refreshData clears it before each
                        // reload.
                        mCardAdapter.addCardItem(entity);
                    }
                    // The pager is reattached with a fresh transformer. Scaling is turned off and
                    // three offscreen pages are kept on each side.
                    mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);
                    viewPager.setAdapter(mCardAdapter);
                    viewPager.setPageTransformer(false, mCardShadowTransformer);
                    viewPager.setOffscreenPageLimit(3);
                    mCardShadowTransformer.enableScaling(false);
                    indicator.setViewPager(viewPager, null, null, null, OrganizationDetailActivity.this);
                    listView.setVisibility(View.VISIBLE);
                } else if (jsonObject.getString("status").equals("1")) {
                    setError(1);//暂无数据
                    listView.setVisibility(View.INVISIBLE);
                } else {
                    setError(2);//数据获取失败
                    listView.setVisibility(View.INVISIBLE);
                    Toast.makeText(OrganizationDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // The load-more footer is hidden after every parsed response, whatever its status.
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            // A transport failure shows the network-error layout and keeps the list hidden.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                setError(2);//数据获取失败
                listView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /*
   试达卷库列表
    */
    private void getExamList() {
        // Loads page pageNo of the first library's rows. The dialog is shown here directly, and
        // both callbacks close it.
        showLoadDialog();
        String url = "https://api.exam-app.example/student/test/getExamListV2";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("keyword", "");
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        // The page number and page size are sent as int form fields, unlike the string filters.
        params.addFormDataPart("getPage", pageNo);
        params.addFormDataPart("pageNum", pageSize);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(OrganizationDetailActivity.this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ExamEntity entity = new ExamEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(FormatUtils.formatGrade(object.getString("gread")));
                        entity.setCreatetime(FormatUtils.stampToDate(object.getString("createtime")));
                        entity.setGreadNum(object.getString("gread"));
                        entity.setSubjectNum(object.getString("subject"));
                        // Rows are appended, so pages accumulate in list until refreshData clears
                        // it.
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    // Redraws the drawer for the current subject, exactly as getTestListV2 does.
                    if (!subject.equals("")) {
                        judgeSubject(Integer.parseInt(subject));
                    }
                    listView.setVisibility(View.VISIBLE);
                    // As in getTestListV2, only a full page of pageSize rows leaves canload true
                    // for the next scroll.
                    if (array.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                } else {
                    // A non-zero status only shows a toast. Earlier rows stay in place, and
                    // canload keeps the false value the scroll listener set.
                    Toast.makeText(OrganizationDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // The dialog and footer spinner are cleared on both the status paths and the
                // failure path.
                cancelLoadDialog();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Resets paging, empties the first library's cards and rows, and notifies the adapter before
     * refetching. Without the clear, new results would be appended after the old ones.
     */
    private void refreshData() {
        pageNo = 1;
        canload = true;
        mCardAdapter.refreshData();
        list.clear();
        adapter.notifyDataSetChanged();
        getExamThree();
        getExamList();
    }

    /**
     * The same reset for the school library. pageNoOne returns to 1 and canloadOne to true, so
     * scrolling can page again.
     */
    private void refreshDataOne() {
        pageNoOne = 1;
        canloadOne = true;
        mCardAdapterOne.refreshData();
        listOne.clear();
        adapterOne.notifyDataSetChanged();
        getExamThreeV2();
        getTestListV2();
    }

    /**
     * Every drawer button is routed here. Grade buttons set gread, check one grade and restrict
     * subjects. Subject buttons go through judgeSubject. "All" clears both filters. Submit closes
     * the drawer and reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Grades 3-6 use subject type 1, which leaves only subjects 1-3 clickable. For
            // example, tapping grade 5 sets gread "5", checks gradeList index 2 and disables
            // subject indexes 3-8.
            case R.id.grade_3_tv:
                gread = "3";
                setGreadList(0);
                setSubjectView(1);
                // Redraws both button groups from the entity flags. subject is not changed, so a
                // subject that has just become disabled stays selected in the string.
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_4_tv:
                gread = "4";
                setGreadList(1);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_5_tv:
                gread = "5";
                setGreadList(2);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_6_tv:
                gread = "6";
                setGreadList(3);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;
            // Grade 7 uses subject type 2, which disables subjects 4 and 5.
            case R.id.grade_7_tv:
                gread = "7";
                setGreadList(4);
                setSubjectView(2);
                setGradeStatus();
                setSubjectStatus();
                break;
            // Grade 8 uses subject type 3, which disables subject 5 only.
            case R.id.grade_8_tv:
                gread = "8";
                setGreadList(5);
                setSubjectView(3);
                setGradeStatus();
                setSubjectStatus();
                break;
            // Grade 9 uses subject type 4, which disables subjects 6 and 9.
            case R.id.grade_9_tv:
                gread = "9";
                setGreadList(6);
                setSubjectView(4);
                setGradeStatus();
                setSubjectStatus();
                break;
            // Grades 10-12 use subject type 5, which leaves every subject clickable.
            case R.id.grade_10_tv:
                gread = "10";
                setGreadList(7);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_11_tv:
                gread = "11";
                setGreadList(8);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_12_tv:
                gread = "12";
                setGreadList(9);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;
            // Clears both filters and every checked and disabled flag. The next submit then
            // requests without grade or subject.
            case R.id.all_tv:
                gread = "";
                subject = "";
                resetGreadList();
                resetSubjectList();
                setGradeStatus();
                setSubjectStatus();
                break;
            // Subject buttons pass the subject code, 1-9, to judgeSubject. That method sets
            // subject, checks index code-1 and limits the grades.
            case R.id.subject_1_tv:
                judgeSubject(1);
                break;
            case R.id.subject_2_tv:
                judgeSubject(2);
                break;
            case R.id.subject_3_tv:
                judgeSubject(3);
                break;
            case R.id.subject_4_tv:
                judgeSubject(4);
                break;
            case R.id.subject_5_tv:
                judgeSubject(5);
                break;
            case R.id.subject_6_tv:
                judgeSubject(6);
                break;
            case R.id.subject_7_tv:
                judgeSubject(7);
                break;
            case R.id.subject_8_tv:
                judgeSubject(8);
                break;
            case R.id.subject_9_tv:
                judgeSubject(9);
                break;
            // Hides the first library's list and error views before reloading. The refresh methods
            // reveal the right one when their requests finish.
            case R.id.submit_tv:
                drawerLayout.closeDrawer(id_drawer);
                listView.setVisibility(View.INVISIBLE);
                internet_error_ll.setVisibility(View.GONE);
                // With both libraries present, is_reload is set so the school library refetches
                // with the new filter when it is next shown. drawer_flag picks which library
                // reloads now.
                if (pageType == 2) {
                    is_reload = true;
                    if (drawer_flag == 1) {
                        refreshDataOne();
                    } else if (drawer_flag == 2) {
                        refreshData();
                    }
                } else if (pageType == 3) {
                    refreshData();
                }
                break;
        }
    }

    /*
    科目判断
     */
    private void judgeSubject(int subjectType) {
        // Maps a subject code to its string, checks subjectList index code-1 and disables grades
        // that the subject does not offer. For example, code 5 checks index 4 and calls
        // setGreadView(2), which disables grades 3-8. Codes outside 1-9 change nothing but still
        // redraw.
        switch (subjectType) {
            case 1:
                subject = "1";
                setSubjectList(0);
                setGreadView(7);
                break;
            case 2:
                subject = "2";
                setSubjectList(1);
                setGreadView(7);
                break;
            case 3:
                subject = "3";
                setSubjectList(2);
                setGreadView(7);
                break;
            case 4:
                subject = "4";
                setSubjectList(3);
                setGreadView(1);
                break;
            case 5:
                subject = "5";
                setSubjectList(4);
                setGreadView(2);
                break;
            case 6:
                subject = "6";
                setSubjectList(5);
                setGreadView(3);
                break;
            case 7:
                subject = "7";
                setSubjectList(6);
                setGreadView(4);
                break;
            case 8:
                subject = "8";
                setSubjectList(7);
                setGreadView(4);
                break;
            case 9:
                subject = "9";
                setSubjectList(8);
                setGreadView(6);
                break;
        }
        // Redraws both groups so the views match the updated flags.
        setGradeStatus();
        setSubjectStatus();
    }

    /**
     * Unchecks every grade and makes every grade clickable again. It changes the entities only;
     * setGradeStatus redraws the views.
     */
    private void resetGreadList() {
        for (GradeEntity entity : gradeList) {
            entity.setIs_checked(false);
            //恢复可点击状态
            entity.setIs_clickable(true);
        }
    }

    /**
     * The subject counterpart of resetGreadList.
     */
    private void resetSubjectList() {
        for (SubjectEntity entity : subjectList) {
            entity.setChecked(false);
            //恢复可点击状态
            entity.setClickable(true);
        }
    }

    /**
     * Single choice: only the given index stays checked. A position outside 0-9 unchecks every
     * grade.
     */
    private void setGreadList(int position) {
        for (int i = 0; i < gradeList.size(); i++) {
            if (i == position) {
                gradeList.get(i).setIs_checked(true);
            } else {
                gradeList.get(i).setIs_checked(false);
            }
        }
    }

    /**
     * Single choice over the nine subjects. A position outside 0-8 unchecks them all.
     */
    private void setSubjectList(int position) {
        for (int i = 0; i < subjectList.size(); i++) {
            if (i == position) {
                subjectList.get(i).setChecked(true);
            } else {
                subjectList.get(i).setChecked(false);
            }
        }
    }

    /*
    根据年级类型设置不可点击的科目
     */
    private void setSubjectView(int gradeType) {
        // All subjects are made clickable first, so each call replaces the previous grade's
        // restriction instead of adding to it. An unknown type leaves every subject clickable.
        for (SubjectEntity entity : subjectList) {
            entity.setClickable(true);
        }
        if (gradeType == 1) {
            subjectList.get(3).setClickable(false);
            subjectList.get(4).setClickable(false);
            subjectList.get(5).setClickable(false);
            subjectList.get(6).setClickable(false);
            subjectList.get(7).setClickable(false);
            subjectList.get(8).setClickable(false);
        } else if (gradeType == 2) {
            subjectList.get(3).setClickable(false);
            subjectList.get(4).setClickable(false);
        } else if (gradeType == 3) {
            subjectList.get(4).setClickable(false);
        } else if (gradeType == 4) {
            subjectList.get(5).setClickable(false);
            subjectList.get(8).setClickable(false);
        } else if (gradeType == 5) {
            for (SubjectEntity entity : subjectList) {
                entity.setClickable(true);
            }
        }
    }

    /*
    根据科目类型设置不可点击的年级
     */
    private void setGreadView(int subjectType) {
        // All grades are made clickable first, then the subject's restriction is applied. Types
        // 1-3 and 6 add single grades on top of the grade 3-6 block set by setGreadViewOne. Types
        // 5 and 7, or any unknown value, leave all grades clickable.
        for (GradeEntity entity : gradeList) {
            entity.setIs_clickable(true);
        }
        if (subjectType == 1) {
            setGreadViewOne();
            gradeList.get(4).setIs_clickable(false);
        } else if (subjectType == 2) {
            setGreadViewOne();
            gradeList.get(4).setIs_clickable(false);
            gradeList.get(5).setIs_clickable(false);
        } else if (subjectType == 3) {
            setGreadViewOne();
            gradeList.get(6).setIs_clickable(false);
        } else if (subjectType == 4) {
            setGreadViewOne();
        } else if (subjectType == 6) {
            setGreadViewOne();
            gradeList.get(6).setIs_clickable(false);
        } else if (subjectType == 7) {
            for (GradeEntity entity : gradeList) {
                entity.setIs_clickable(true);
            }
        }
    }

    /*
    年级状态集中管理
     */
    private void setGradeStatus() {
        // Resets every grade view to the plain style, then paints checked entries blue and
        // unclickable entries gray. The gray pass runs after the blue one, so a grade that is both
        // checked and unclickable is drawn gray and cannot be clicked.
        refreshGradeCheckedView();
        for (int i = 0; i < gradeList.size(); i++) {
            if (gradeList.get(i).is_checked()) {
                switchGrade(i, 1);
            }
            if (!gradeList.get(i).is_clickable()) {
                switchGrade(i, 2);
            }
        }
    }

    /*
    科目状态集中管理
     */
    private void setSubjectStatus() {
        // Same two-pass redraw for subjects. A checked but disabled subject ends up gray and
        // unclickable.
        refreshSubjectCheckedView();
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).isChecked()) {
                switchSubject(i, 1);
            }
            if (!subjectList.get(i).isClickable()) {
                switchSubject(i, 2);
            }
        }
    }

    /*
    type 1代表切换成选中状态
    type 2 代表切换成不能点击状态
     */
    private void switchGrade(int i, int type) {
        // Index i drives grade_{i+3}_tv. Type 1 shows the checked style. Type 2 shows the disabled
        // style and turns off clicks until refreshGradeCheckedView enables them again.
        switch (i) {
            case 0:
                if (type == 1) {
                    grade_3_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_3_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_3_tv.setClickable(false);
                }
                break;
            case 1:
                if (type == 1) {
                    grade_4_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_4_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_4_tv.setClickable(false);
                }
                break;
            case 2:
                if (type == 1) {
                    grade_5_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_5_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_5_tv.setClickable(false);
                }
                break;
            case 3:
                if (type == 1) {
                    grade_6_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_6_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_6_tv.setClickable(false);
                }
                break;
            case 4:
                if (type == 1) {
                    grade_7_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_7_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_7_tv.setClickable(false);
                }
                break;
            case 5:
                if (type == 1) {
                    grade_8_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_8_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_8_tv.setClickable(false);
                }
                break;
            case 6:
                if (type == 1) {
                    grade_9_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_9_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_9_tv.setClickable(false);
                }
                break;
            case 7:
                if (type == 1) {
                    grade_10_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_10_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_10_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_10_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_10_tv.setClickable(false);
                }
                break;
            case 8:
                if (type == 1) {
                    grade_11_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_11_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_11_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_11_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_11_tv.setClickable(false);
                }
                break;
            case 9:
                if (type == 1) {
                    grade_12_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_12_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_12_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    grade_12_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_12_tv.setClickable(false);
                }
                break;
        }
    }

    private void switchSubject(int i, int type) {
        // Index i drives subject_{i+1}_tv, with the same type 1 and type 2 styles as switchGrade.
        switch (i) {
            case 0:
                if (type == 1) {
                    subject_1_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_1_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_1_tv.setClickable(false);
                }
                break;
            case 1:
                if (type == 1) {
                    subject_2_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_2_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_2_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_2_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_2_tv.setClickable(false);
                }
                break;
            case 2:
                if (type == 1) {
                    subject_3_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_3_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_3_tv.setClickable(false);
                }
                break;
            case 3:
                if (type == 1) {
                    subject_4_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_4_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_4_tv.setClickable(false);
                }
                break;
            case 4:
                if (type == 1) {
                    subject_5_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_5_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_5_tv.setClickable(false);
                }
                break;
            case 5:
                if (type == 1) {
                    subject_6_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_6_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_6_tv.setClickable(false);
                }
                break;
            case 6:
                if (type == 1) {
                    subject_7_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_7_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_7_tv.setClickable(false);
                }
                break;
            case 7:
                if (type == 1) {
                    subject_8_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_8_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_8_tv.setClickable(false);
                }
                break;
            case 8:
                if (type == 1) {
                    subject_9_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_9_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                    subject_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_9_tv.setClickable(false);
                }
                break;
        }
    }

    /*
    设置3-6年级不可点击
     */
    private void setGreadViewOne() {
        // Marks grades 3-6 (indexes 0-3) unclickable. Every branch of setGreadView that restricts
        // grades starts from this.
        gradeList.get(0).setIs_clickable(false);
        gradeList.get(1).setIs_clickable(false);
        gradeList.get(2).setIs_clickable(false);
        gradeList.get(3).setIs_clickable(false);
    }

    /*
    列表视图
     */
    View header, childView;
    /**
     * The load-more footer. Because it is a footer, it counts in the ListView's item count, and
     * the scroll listener relies on that.
     */
    private View footView;
    ListView listView;
    private ExamListAdapter<ExamEntity> adapter;
    /**
     * Backs adapter. getExamList appends to it and refreshData clears it; row i of the data sits
     * at list position i+1 because of the header.
     */
    private List<ExamEntity> list = new ArrayList<ExamEntity>();

    /**
     * Inflates the first library's layout and wires its list. header and footView must already
     * exist, so initHeader and initFooter run first.
     */
    private void initChildView() {
        childView = getLayoutInflater().inflate(R.layout.exam_list_layout, null);
        no_data_tv = (TextView) childView.findViewById(R.id.no_data_tv);
        internet_error_iv = (ImageView) childView.findViewById(R.id.internet_error_iv);
        internet_error_ll = (LinearLayout) childView.findViewById(R.id.internet_error_ll);
        listView = (ListView) childView.findViewById(R.id.exam_lv);
        adapter = new ExamListAdapter<ExamEntity>(this, list);
        // The header and footer are added before setAdapter, the order older Android versions
        // require for ListView headers and footers.
        listView.addHeaderView(header);
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and position list.size()+1 is the footer, so both are
                // ignored. For example, with 20 rows, positions 1-20 map to indexes 0-19.
                if (position < 1 || position > list.size()) {
                    return;
                }
                Intent intent = new Intent(OrganizationDetailActivity.this, AnswerActivity.class);
                // An 11-character id gets a leading "0" to make a 12-character examNo, and a
                // 12-character id is used as is. For any other length no examNo extra is added.
                if (list.get(position - 1).getId().length() == 11) {
                    intent.putExtra("examNo", "0" + list.get(position - 1).getId());
                } else if (list.get(position - 1).getId().length() == 12) {
                    intent.putExtra("examNo", list.get(position - 1).getId());
                }
                intent.putExtra("subject", list.get(position - 1).getSubject());
                intent.putExtra("subjectNum", list.get(position - 1).getSubjectNum());
                intent.putExtra("greadNum", list.get(position - 1).getGreadNum());
                intent.putExtra("pageType", 1);
                intent.putExtra("schoolId", schoolId);
                // This put replaces the earlier pageType 1 under the same key, so AnswerActivity
                // receives this activity's pageType.
                intent.putExtra("pageType", pageType);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The last visible position equals count-1 only when the footer is on screen. For
                // example, 20 rows plus header and footer give a count of 22, so the check passes
                // when position 21 is visible.
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                    if (canload) {
                        // The flag is cleared before the delayed request, so further scroll events
                        // cannot queue a second request for the same page.
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        // After a one-second delay, pageNo is advanced and the next page is
                        // requested. getExamList sets canload true again only if that page is
                        // full.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageNo++;
                                getExamList();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The footer's container and spinner are shown while a page loads and hidden by getExamList
     * and getExamThree.
     */
    private LinearLayout load_more;
    //进度条
    private ProgressBar progressBar1;
    //pageSize默认每页显示20条
    private int pageSize = 20;
    /**
     * Created during construction, so it posts onto the thread that built the activity.
     */
    Handler handler = new Handler();
    /**
     * One-based page number. refreshData resets it to 1, and the scroll listener increments it.
     */
    private int pageNo = 1;
    /**
     * True while another page may exist and no page request is pending.
     */
    private boolean canload = true;

    /*
    第二项卷库的初始化
     */
    View headerOne, childViewOne;
    /**
     * The school library's footer, built by initFooterOne. It exists only for pageType 2.
     */
    private View footViewOne;
    ListView listViewOne;
    private ExamListAdapter<ExamEntity> adapterOne;
    /**
     * Backs adapterOne. getTestListV2 appends to it and refreshDataOne clears it.
     */
    private List<ExamEntity> listOne = new ArrayList<ExamEntity>();

    /**
     * Built only for pageType 2. It uses headerOne and footViewOne, so initHeaderOne and
     * initFooterOne must run first. The same view ids are looked up in the school library's own
     * layout.
     */
    private void initChildViewOne() {
        childViewOne = getLayoutInflater().inflate(R.layout.exam_list_1_layout, null);
        no_data_tvOne = (TextView) childViewOne.findViewById(R.id.no_data_tv);
        internet_error_ivOne = (ImageView) childViewOne.findViewById(R.id.internet_error_iv);
        internet_error_llOne = (LinearLayout) childViewOne.findViewById(R.id.internet_error_ll);
        listViewOne = (ListView) childViewOne.findViewById(R.id.exam_lv);
        adapterOne = new ExamListAdapter<ExamEntity>(this, listOne);
        listViewOne.addHeaderView(headerOne);
        listViewOne.addFooterView(footViewOne);
        listViewOne.setAdapter(adapterOne);
        listViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same header and footer offset as the first list: only positions 1 to
                // listOne.size() open a paper.
                if (position < 1 || position > listOne.size()) {
                    return;
                }
                Intent intent = new Intent(OrganizationDetailActivity.this, AnswerActivity.class);
                if (listOne.get(position - 1).getId().length() == 11) {
                    intent.putExtra("examNo", "0" + listOne.get(position - 1).getId());
                } else if (listOne.get(position - 1).getId().length() == 12) {
                    intent.putExtra("examNo", listOne.get(position - 1).getId());
                }
                intent.putExtra("subject", listOne.get(position - 1).getSubject());
                intent.putExtra("subjectNum", listOne.get(position - 1).getSubjectNum());
                intent.putExtra("greadNum", listOne.get(position - 1).getGreadNum());
                intent.putExtra("pageType", 1);
                intent.putExtra("schoolId", schoolId);
                // As in the first list, this replaces the pageType 1 put just above.
                intent.putExtra("pageType", pageType);
                startActivity(intent);
            }
        });
        listViewOne.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Same footer-visible test as the first list, driving getTestListV2 through
                // canloadOne and pageNoOne.
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                    if (canloadOne) {
                        canloadOne = false;
                        load_moreOne.setVisibility(View.VISIBLE);
                        progressBar1One.setVisibility(View.VISIBLE);
                        handlerOne.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageNoOne++;
                                getTestListV2();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private LinearLayout load_moreOne;
    //进度条
    private ProgressBar progressBar1One;
    /**
     * A separate handler for the school library's delayed page loads.
     */
    Handler handlerOne = new Handler();
    private int pageNoOne = 1;
    private boolean canloadOne = true;


    /*
    进入答题页面
     */
    public int FLAG_TO_ANSWER;//flag 代表的是第一项或者第二个卷库
    /**
     * The list position, including the header offset, stored so toAnwerActivity can be repeated
     * after a PerfectInfoEvent arrives.
     */
    public int CLICK_POS;
    /**
     * Read by onEventMainThread to choose between repeating a list tap and letting a card adapter
     * open the paper.
     */
    public boolean CLICK_IS_CARD = false;//true代表点击的是cardView里面
    /**
     * Kept in step with the segment switch so the event handler calls the card adapter of the
     * library on screen.
     */
    public int SAGMENT_CLICK_POS = 0;//0代表的是试达卷库 1本校卷库

    /**
     * Stores the library flag and tapped position first, then asks whether the student's info is
     * bound for this school. Status "0" with data.flag "1" opens the paper. Any other "0" answer
     * opens PerfectStudentInfoActivity. A non-zero status shows the server message.
     */
    private void checkIsBindInfo(final int flag, final int position) {
        this.FLAG_TO_ANSWER = flag;
        this.CLICK_POS = position;
        showLoadDialog();
        String url = "https://api.exam-app.example/student/user/checkTrainInfo";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);//机构id
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // A missing data object, a missing flag or a flag other than "1" all count as not
                // bound.
                if (jsonObject.getString("status").equals("0")) {
                    //还未绑定学生信息，需跳转至信息完善页面
                    if (jsonObject.getJSONObject("data") == null || jsonObject.getJSONObject("data").getString("flag") == null ||
                            !jsonObject.getJSONObject("data").getString("flag").equals("1")) {
                        Intent intent = new Intent(OrganizationDetailActivity.this, PerfectStudentInfoActivity.class);
                        intent.putExtra("schoolId", schoolId);
                        intent.putExtra("schoolName", school_name);
                        startActivity(intent);
                    } else {
                        toAnwerActivity(flag, position);
                    }
                } else {
                    Toast.makeText(OrganizationDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // The dialog is closed on every success path, and onFailure closes it as well.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(OrganizationDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                cancelLoadDialog();
            }
        });
    }

    /**
     * flag 0 reads list and flag 1 reads listOne. position carries the header offset, so index
     * position-1 is used. Other flags do nothing. The extras match those sent by the list item
     * listeners.
     */
    public void toAnwerActivity(int flag, int position) {
        //flag 0代表第一项卷库，1代表第二项卷库
        if (flag == 0) {//试达试卷库
            Intent intent = new Intent(this, AnswerActivity.class);
            if (list.get(position - 1).getId().length() == 11) {
                intent.putExtra("examNo", "0" + list.get(position - 1).getId());
            } else if (list.get(position - 1).getId().length() == 12) {
                intent.putExtra("examNo", list.get(position - 1).getId());
            }
            intent.putExtra("subject", list.get(position - 1).getSubject());
            intent.putExtra("subjectNum", list.get(position - 1).getSubjectNum());
            intent.putExtra("greadNum", list.get(position - 1).getGreadNum());
            intent.putExtra("pageType", 1);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("pageType", pageType);
            startActivity(intent);
        } else if (flag == 1) {//本校卷库
            Intent intent = new Intent(this, AnswerActivity.class);
            if (listOne.get(position - 1).getId().length() == 11) {
                intent.putExtra("examNo", "0" + listOne.get(position - 1).getId());
            } else if (listOne.get(position - 1).getId().length() == 12) {
                intent.putExtra("examNo", listOne.get(position - 1).getId());
            }
            intent.putExtra("subject", listOne.get(position - 1).getSubject());
            intent.putExtra("subjectNum", listOne.get(position - 1).getSubjectNum());
            intent.putExtra("greadNum", listOne.get(position - 1).getGreadNum());
            intent.putExtra("pageType", 1);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("pageType", pageType);
            startActivity(intent);
        }
    }

    //初始化底部布局
    private void initFooter() {
        // Inflates the load-more footer and keeps its container and spinner. This must run before
        // initChildView attaches footView.
        footView = getLayoutInflater().inflate(R.layout.load_more, null);
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }

    //初始化底部布局
    private void initFooterOne() {
        // The school library's copy of the footer, required by initChildViewOne.
        footViewOne = getLayoutInflater().inflate(R.layout.load_more, null);
        load_moreOne = (LinearLayout) footViewOne.findViewById(R.id.foot);
        progressBar1One = (ProgressBar) footViewOne.findViewById(R.id.progressBar1);
    }

    WrapContentHeightViewPager viewPager;
    IndicatorView indicator;
    ImageView search_iv;

    private void initHeader() {
        // Inflates the first library's header with its card pager, page indicator and search icon.
        // This must run before initChildView adds it to the list.
        header = getLayoutInflater().inflate(R.layout.organization_header_layout, null);
        viewPager = (WrapContentHeightViewPager) header.findViewById(R.id.viewPager);
        indicator = (IndicatorView) header.findViewById(R.id.id_indicator);
        search_iv = (ImageView) header.findViewById(R.id.search_iv);
        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationDetailActivity.this, SearchActivity.class);
                // Search from this header always passes pageType 3, whatever pageType this
                // activity has.
                intent.putExtra("pageType", 3);
                startActivity(intent);
            }
        });
    }

    WrapContentHeightViewPager viewPagerOne;
    IndicatorView indicatorOne;
    ImageView search_ivOne;

    private void initHeaderOne() {
        // A second copy of the same header layout for the school library. Its search icon passes
        // pageType 2.
        headerOne = getLayoutInflater().inflate(R.layout.organization_header_layout, null);
        viewPagerOne = (WrapContentHeightViewPager) headerOne.findViewById(R.id.viewPager);
        indicatorOne = (IndicatorView) headerOne.findViewById(R.id.id_indicator);
        search_ivOne = (ImageView) headerOne.findViewById(R.id.search_iv);
        search_ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationDetailActivity.this, SearchActivity.class);
                intent.putExtra("pageType", 2);
                startActivity(intent);
            }
        });
    }

    /*
        抽屉
    */
    private int pageType;
    /**
     * Holds exactly one library view at a time, childView or childViewOne, swapped by the segment
     * handler and requestShiDaPoll.
     */
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.id_drawer)
    LinearLayout id_drawer;
    @BindView(R.id.grade_3_tv)
    TextView grade_3_tv;
    @BindView(R.id.grade_4_tv)
    TextView grade_4_tv;
    @BindView(R.id.grade_5_tv)
    TextView grade_5_tv;
    @BindView(R.id.grade_6_tv)
    TextView grade_6_tv;
    @BindView(R.id.grade_7_tv)
    TextView grade_7_tv;
    @BindView(R.id.grade_8_tv)
    TextView grade_8_tv;
    @BindView(R.id.grade_9_tv)
    TextView grade_9_tv;
    @BindView(R.id.grade_10_tv)
    TextView grade_10_tv;
    @BindView(R.id.grade_11_tv)
    TextView grade_11_tv;
    @BindView(R.id.grade_12_tv)
    TextView grade_12_tv;
    @BindView(R.id.all_tv)
    TextView all_tv;
    @BindView(R.id.subject_1_tv)
    TextView subject_1_tv;
    @BindView(R.id.subject_2_tv)
    TextView subject_2_tv;
    @BindView(R.id.subject_3_tv)
    TextView subject_3_tv;
    @BindView(R.id.subject_4_tv)
    TextView subject_4_tv;
    @BindView(R.id.subject_5_tv)
    TextView subject_5_tv;
    @BindView(R.id.subject_6_tv)
    TextView subject_6_tv;
    @BindView(R.id.subject_7_tv)
    TextView subject_7_tv;
    @BindView(R.id.subject_8_tv)
    TextView subject_8_tv;
    @BindView(R.id.subject_9_tv)
    TextView subject_9_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    /**
     * An empty string means no subject filter; otherwise judgeSubject sets "1"-"9". It is sent in
     * all four list and card requests.
     */
    private String subject = "";
    /**
     * An empty string means no grade filter; otherwise onClick sets "3"-"12".
     */
    private String gread = "";
    @BindView(R.id.toolbar_1)
    Toolbar toolbarOne;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.right_icon_1)
    ImageView right_icon_1;

    /**
     * Routes every drawer button to onClick. The bound views must already be set, which start()
     * relies on.
     */
    private void bindClickListener() {
        grade_3_tv.setOnClickListener(this);
        grade_4_tv.setOnClickListener(this);
        grade_5_tv.setOnClickListener(this);
        grade_6_tv.setOnClickListener(this);
        grade_7_tv.setOnClickListener(this);
        grade_8_tv.setOnClickListener(this);
        grade_9_tv.setOnClickListener(this);
        grade_10_tv.setOnClickListener(this);
        grade_11_tv.setOnClickListener(this);
        grade_12_tv.setOnClickListener(this);
        all_tv.setOnClickListener(this);
        subject_1_tv.setOnClickListener(this);
        subject_2_tv.setOnClickListener(this);
        subject_3_tv.setOnClickListener(this);
        subject_4_tv.setOnClickListener(this);
        subject_5_tv.setOnClickListener(this);
        subject_6_tv.setOnClickListener(this);
        subject_7_tv.setOnClickListener(this);
        subject_8_tv.setOnClickListener(this);
        subject_9_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }


    /**
     * The baseline for setGradeStatus: every grade button becomes clickable, with gray text and
     * the outlined background, before checked and disabled styles are applied on top.
     */
    private void refreshGradeCheckedView() {
        grade_3_tv.setClickable(true);
        grade_4_tv.setClickable(true);
        grade_5_tv.setClickable(true);
        grade_6_tv.setClickable(true);
        grade_7_tv.setClickable(true);
        grade_8_tv.setClickable(true);
        grade_9_tv.setClickable(true);
        grade_10_tv.setClickable(true);
        grade_11_tv.setClickable(true);
        grade_12_tv.setClickable(true);
        grade_3_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_4_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_5_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_6_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_7_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_8_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_9_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_10_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_11_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_12_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        grade_3_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_4_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_5_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_6_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_7_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_8_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_9_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_10_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_11_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_12_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }

    /**
     * The subject baseline used by setSubjectStatus, with the same reset as for grades.
     */
    private void refreshSubjectCheckedView() {
        subject_1_tv.setClickable(true);
        subject_2_tv.setClickable(true);
        subject_3_tv.setClickable(true);
        subject_4_tv.setClickable(true);
        subject_5_tv.setClickable(true);
        subject_6_tv.setClickable(true);
        subject_7_tv.setClickable(true);
        subject_8_tv.setClickable(true);
        subject_9_tv.setClickable(true);
        subject_1_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_2_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_3_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_4_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_5_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_6_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_7_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_8_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_9_tv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
        subject_1_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_2_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_3_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_4_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_5_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_6_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_7_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_8_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_9_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }

    /**
     * Each transformer is recreated on every successful card load, together with reattaching its
     * pager.
     */
    private ShadowTransformer mCardShadowTransformer;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformerOne;
    private CardPagerAdapter mCardAdapterOne;

    /**
     * Handles PerfectInfoEvent. A tapped list row is reopened through toAnwerActivity with the
     * stored flag and position. A tapped card is handed to the card adapter of the library chosen
     * by SAGMENT_CLICK_POS.
     */
    @Subscribe
    public void onEventMainThread(PerfectInfoEvent event) {
        if (CLICK_IS_CARD == false) {
            toAnwerActivity(FLAG_TO_ANSWER, CLICK_POS);
        } else {
            if (SAGMENT_CLICK_POS == 0) {
                mCardAdapter.toAnswerActivity();
            } else {
                mCardAdapterOne.toAnswerActivity();
            }
        }
    }
}
