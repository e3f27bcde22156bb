/*
 * Shows the wrong-question list for one report. On start, and after each pull-down refresh, it
 * posts the report id, a fixed inschool flag and the report type. It then fills three lists from
 * the response: datas holds all objective items followed by all subjective ones, while objects and
 * subjects hold each group on its own. ErrorListAdapter draws rows from datas and uses the sizes
 * of objects and subjects to place the section headers and to tell objective rows from subjective
 * ones. Opening a row records clickPosition so a later ErrorCollectEvent updates that same row,
 * and the collect star posts collect or cancel requests.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ErrorCollectSubjectiveEntity;
import com.briletix.sdpc.bean.http.ErrorCollectResponse;
import com.briletix.sdpc.event.ErrorCollectEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.student.report.ErrorCollectDetailActivity;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.LogUtils;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 错题集
 */
public class TeacherRoleErrorCollectListActivity extends BaseActivity {

    public static final String TAG = TeacherRoleErrorCollectListActivity.class.getSimpleName();

    /**
     * Rows for the adapter, with every objective item before every subjective item; adapter
     * positions index straight into this list.
     */
    List<ErrorCollectSubjectiveEntity> datas = new ArrayList<ErrorCollectSubjectiveEntity>();

    /**
     * Objective items only; its size is the boundary between the sections, so any position below
     * it is an objective row.
     */
    List<ErrorCollectSubjectiveEntity> objects = new ArrayList<ErrorCollectSubjectiveEntity>();

    /**
     * Subjective items only; used to decide whether the subjective header appears.
     */
    List<ErrorCollectSubjectiveEntity> subjects = new ArrayList<ErrorCollectSubjectiveEntity>();

    @BindView(R.id.pull_to_refresh)
    PullToRefreshListView pullToRefresh;
    @BindView(R.id.title)
    TextView title;

    private ErrorListAdapter adapter;
    private LinearLayout footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;


    /**
     * Inner ListView taken from pullToRefresh; the adapter is set on it rather than on the
     * wrapper.
     */
    ListView listview;
    private String reportStr;

    /**
     * Row last opened in the detail screen; onEventMainThread writes the returned collect state
     * into datas at this index, so it is set before each startActivity.
     */
    public int clickPosition;

    /**
     * Forwarded to the detail screen and the collect requests; getView calls equals on it for
     * every row, so rows can only be drawn with a non-null value.
     */
    public String subject;
    public String gread;
    /**
     * Read from the "type" extra with a default of 1 and sent as the type parameter of the list
     * request.
     */
    private int reportType;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_error_collect_list;
    }

    @Override
    protected void start() {
        // The dialog opened here is closed in initData's onCompleted, which runs after success or
        // failure.
        showLoadDialog();
        title.setText("错题集");
        reportStr = getIntent().getStringExtra("reportId");
        subject = getIntent().getStringExtra("subject");
        gread = getIntent().getStringExtra("gread");
        reportType = getIntent().getIntExtra("type", 1);
        if (StringUtil.isNotEmpty(reportStr)) {
        }
        // The adapter and refresh view must exist before initData, because its callbacks call
        // onRefreshComplete and notifyDataSetChanged on them.
        initRefreshView();
        initData();
    }

    /**
     * 初始化刷新view
     */
    private void initRefreshView() {
        // A pull waits 2000 ms and then reloads; onSuccess clears the lists only while the widget
        // still reports refreshing, so a reload replaces the rows instead of appending to them.
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 2000);
            }
        });
        pullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        pullToRefresh.setScrollingWhileRefreshingEnabled(false);
        // Only pulling from the top is enabled, and scrolling is blocked while a refresh is
        // running.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview = pullToRefresh.getRefreshableView();
        initFooter();
        registerForContextMenu(listview);
        adapter = new ErrorListAdapter();
        listview.setAdapter(adapter);
    }

    private void initFooter() {
        footView = (LinearLayout) getLayoutInflater().inflate(R.layout.load_more, null);
        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);

    }

    /**
     * 获取数据
     */
    private void initData() {
        // Sends reportId, inschool fixed to "0", and the report type turned into a string.
        String url = "https://app.api.example/teacher/personalReport/errQuestion";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("reportId", reportStr);
        params.put("inschool", "0");
        params.put("type", reportType + "");
        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Ends both the pull animation and the first-load dialog, whatever the outcome.
                pullToRefresh.onRefreshComplete();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(JsonObject result) {
                LogUtils.json(result.toString());
                ErrorCollectResponse errorCollectResponse = JsonUtils.getParser().fromJson(result, ErrorCollectResponse.class);
                LogUtils.d("errorCollect", errorCollectResponse.toString());
                // The first load runs while not refreshing and appends to empty lists; a pull
                // refresh clears all three lists first so rows are not duplicated.
                if (pullToRefresh.isRefreshing()) {
                    datas.clear();
                    objects.clear();
                    subjects.clear();
                }
                // Objective items go in before subjective ones, and the adapter depends on this
                // order; for example, 3 objective and 2 subjective items give objective rows 0–2
                // and subjective rows 3–4.
                if (errorCollectResponse.getObjective() != null) {
                    datas.addAll(errorCollectResponse.getObjective());
                    objects.addAll(errorCollectResponse.getObjective());
                }
                if (errorCollectResponse.getSubjective() != null) {
                    datas.addAll(errorCollectResponse.getSubjective());
                    subjects.addAll(errorCollectResponse.getSubjective());
                }

                // Shows a toast when neither group returned any item.
                if (datas.size() == 0 && subjects.size() == 0) {
                    showToast("暂无错题记录");
                }
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Applies the collect state sent back from the detail screen to the row stored in
     * clickPosition, then redraws the list.
     */
    @Subscribe
    public void onEventMainThread(ErrorCollectEvent event) {
        datas.get(clickPosition).setIs_collect(event.isCollect);
        adapter.notifyDataSetChanged();
    }

    /**
     * 错题集列表适配器
     */
    class ErrorListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is built only for a freshly inflated row; recycled rows take it from the
            // tag, so each per-row setting below is reapplied on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TeacherRoleErrorCollectListActivity.this).inflate(
                        R.layout.item_error_collect, null);
                holder.parent = (LinearLayout) convertView.findViewById(R.id.item_parent);
                holder.divder = convertView.findViewById(R.id.view_divider);
                holder.relaListType = (RelativeLayout) convertView.findViewById(R.id.rela_list_type);
                holder.txtListType = (TextView) convertView.findViewById(R.id.txt_list_type);
                holder.txtSubjectType = (TextView) convertView.findViewById(R.id.txt_subject_type);
                holder.txtSubjectNum = (TextView) convertView.findViewById(R.id.txt_subject_num);
                holder.txtSubjectMain = (TextView) convertView.findViewById(R.id.txt_subject_main_text);
                holder.webMainTxt = (WebView) convertView.findViewById(R.id.web_subject_main_text);
                holder.imgCollect = (ImageView) convertView.findViewById(R.id.img_collect);
                holder.lineNext = (LinearLayout) convertView.findViewById(R.id.line_next);
                // WebView settings are applied once per inflated view, not on every bind.
                initWeb(holder.webMainTxt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 显示类型头布局
            if (position == 0 && objects.size() != 0 || position == objects.size() && subjects.size() != 0) {
                // A header shows at the first objective row (position 0 when objective items
                // exist) and at the first subjective row (position objects.size() when subjective
                // items exist). For example, 3 objective and 2 subjective items put headers at
                // rows 0 and 3, and with no objective items the second test matches row 0. Header
                // rows hide the divider.
                holder.relaListType.setVisibility(View.VISIBLE);
                holder.divder.setVisibility(View.GONE);
            } else {
                holder.relaListType.setVisibility(View.GONE);
                holder.divder.setVisibility(View.VISIBLE);
            }
            // The label is set on every row, even while its header is hidden, so a recycled view
            // that later shows the header has the right text.
            if (position < objects.size()) {
                holder.txtListType.setText("错误分析 （客观题）");
            } else {
                holder.txtListType.setText("错误分析 （主观题）");
            }
            // Only student logins see the collect star; for other logins it is hidden, but its
            // selected state is still bound.
            if (Global.user.getIdentity() == Constants.LoginType.STUDENT) {
                holder.imgCollect.setVisibility(View.VISIBLE);
            } else {
                holder.imgCollect.setVisibility(View.GONE);
            }
            // The star is selected only when is_collect equals 1; any other value is drawn as not
            // collected.
            if (datas.get(position).getIs_collect() == 1) {
                holder.imgCollect.setSelected(true);
            } else {
                holder.imgCollect.setSelected(false);
            }
            // The star flips at once and then a request is posted. The stored flag changes only on
            // success; on failure, notifyDataSetChanged redraws the star from the unchanged flag,
            // which undoes the flip.
            holder.imgCollect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        cancleCollect(datas.get(position).getqId(), v, position);
                    } else {
                        v.setSelected(true);
                        collect(datas.get(position).getqId(), v, position);
                    }
                }
            });

            holder.txtSubjectType.setText(datas.get(position).getType_name());
            holder.txtSubjectNum.setText(datas.get(position).getqNo());

            // For subject codes 1, 3, 7 and 8 the title HTML is loaded as it is; any other subject
            // gets a MathJax script tag placed before it, so formula markup in the title is
            // typeset.
            if (subject.equals("1") || subject.equals("3") || subject.equals("7") || subject.equals("8")) {
                holder.webMainTxt.loadDataWithBaseURL(null, datas.get(position).getTitle(), "text/html", "UTF-8", null);
            } else {
                holder.webMainTxt.loadDataWithBaseURL(null, "<script src=\"http://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">MathJax.Hub.Config({showProcessingMessages: false,messageStyle: \"none\",});</script>"
                        + datas.get(position).getTitle(), "text/html", "UTF-8", null);
            }
            // Three handlers open the same detail screen with the row entity, the report context,
            // and isObject only for objective rows. Each sets clickPosition first so the event
            // that comes back updates this row.
            holder.webMainTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeacherRoleErrorCollectListActivity.this, ErrorCollectDetailActivity.class);
                    intent.putExtra("ErrorCollectSubjectiveEntity.key", datas.get(position));
                    if (position < objects.size()) {
                        intent.putExtra("isObject", true);
                    }
                    intent.putExtra("reportId", reportStr);
                    intent.putExtra("subject", subject);
                    intent.putExtra("gread", gread);
                    clickPosition = position;
                    startActivity(intent);
                }
            });


            // A one-element array lets the anonymous listener keep the ACTION_DOWN x value between
            // events; a new array is made on each bind.
            final float[] x0 = {0};
            holder.webMainTxt.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 记录按下时的坐标
                        x0[0] = event.getX();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x1 = event.getX();
                        // A release within 10 px horizontally of the press counts as a tap and
                        // opens the detail screen; a larger horizontal move opens nothing.
                        if (Math.abs(x1 - x0[0]) < 10) {
                            Intent intent = new Intent(TeacherRoleErrorCollectListActivity.this, ErrorCollectDetailActivity.class);
                            intent.putExtra("ErrorCollectSubjectiveEntity.key", datas.get(position));
                            if (position < objects.size()) {
                                intent.putExtra("isObject", true);
                            }
                            intent.putExtra("reportId", reportStr);
                            intent.putExtra("subject", subject);
                            intent.putExtra("gread", gread);
                            clickPosition = position;
                            startActivity(intent);
                        }
                    }
                    // Returning false passes the event on, so the WebView and the list still
                    // handle it.
                    return false;
                }

            });
            // The next area opens the same detail screen, with the same extras.
            holder.lineNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeacherRoleErrorCollectListActivity.this, ErrorCollectDetailActivity.class);
                    intent.putExtra("ErrorCollectSubjectiveEntity.key", datas.get(position));
                    if (position < objects.size()) {
                        intent.putExtra("isObject", true);
                    }
                    intent.putExtra("reportId", reportStr);
                    intent.putExtra("subject", subject);
                    intent.putExtra("gread", gread);
                    clickPosition = position;
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the child views found at inflate time so recycled rows skip findViewById.
         */
        class ViewHolder {
            LinearLayout parent;
            View divder;
            RelativeLayout relaListType;
            TextView txtListType;
            TextView txtSubjectType;
            TextView txtSubjectNum;
            TextView txtSubjectMain;
            WebView webMainTxt;
            ImageView imgCollect;
            LinearLayout lineNext;
            MyListView optionList;
        }

    }

    /**
     * Turns on JavaScript, which the prepended MathJax script needs, and uses cached resources
     * when present, otherwise the network.
     */
    public void initWeb(WebView wv) {
        WebSettings mWebSettings = wv.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(mWebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * 收藏错题
     */
    public void collect(int qid, final View v, final int postion) {
        // Sends qid, subject and gread (a single space when either is null), and from fixed to
        // "1".
        String url = "https://app.api.example/student/user/collect";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("qid", String.valueOf(qid));
        params.put("subject", subject == null ? " " : subject);
        params.put("gread", gread == null ? " " : gread);
        params.put("from", "1");
        Api.getApi().post(url, this, params, new RequestHandler<String>(String.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The flag changes only after the server accepts; postion must still be a valid
                // index into datas when the reply arrives.
                datas.get(postion).setIs_collect(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                // Redraws from the unchanged flag, so the star selected early in the click handler
                // goes back to its stored state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /***
     * 取消收藏错题
     */
    public void cancleCollect(int qid, final View v, final int postion) {
        // Unlike collect, this sends subject as it is and does not send gread.
        String url = "https://app.api.example/student/user/collectCancel";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("qid", String.valueOf(qid));
        params.put("subject", subject);
        Api.getApi().post(url, this, params, new RequestHandler<String>(String.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Clears the flag only after success; the click handler has already deselected the
                // star.
                datas.get(postion).setIs_collect(0);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
