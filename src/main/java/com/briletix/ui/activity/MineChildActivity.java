/*
 * Shows the signed-in parent's children in a list and lets them open the QR scanner to add one.
 * initEvents registers with EventBus, attaches ChildAdapter to the shared list and calls
 * getChildList. getChildList posts the stored token, appends one ChildEntity per returned item,
 * and then shows the list, a no-data panel or an error panel. A BindChildEvent clears the list and
 * fetches it again. The per-instance task key ties requests to this activity, so onDestroy can
 * drop them when it ends the EventBus registration.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.briletix.bean.entity.ChildEntity;
import com.briletix.event.BindChildEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.ChildAdapter;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的孩子
 */
public class MineChildActivity extends BaseActivity implements MyHttpCycleContext {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_menu)
    TextView right_menu;
    @BindView(R.id.student_lv)
    ListView listView;

    /**
     * Its text is rewritten for both the empty-list case and the error case, so it is shown for
     * more than missing data.
     */
    @BindView(R.id.no_data_tv)//无数据展示
    TextView no_data_tv;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;
    /**
     * The image inside this panel is swapped between the no-data drawable and the network-error
     * drawable, and the panel is hidden once rows arrive.
     */
    @BindView(R.id.internet_error_ll)//网络错误
    LinearLayout internet_error_ll;

    private ChildAdapter adapter;
    /**
     * This backing list is shared with ChildAdapter. Rows are added to it in place and the adapter
     * is notified, so it must stay the same instance.
     */
    private List<ChildEntity> list = new ArrayList<>();

    /**
     * Unique per instance through hashCode. It is returned by getHttpTaskKey and removed in
     * onDestroy, so requests started here are dropped along with the activity.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout, bindings and title bar are set before super.onCreate, so the views already exist
        // if the base class uses them during its own onCreate.
        setContentView(R.layout.mine_child_layout);
        ButterKnife.bind(this);

        title.setText("我的孩子");
        right_menu.setVisibility(View.VISIBLE);
        right_menu.setText("扫一扫");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // Paired with unregister in onDestroy. Without this call, BindChildEvent would never reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        adapter = new ChildAdapter(this, list);
        listView.setAdapter(adapter);
        getChildList();
    }

    /**
     * 获取孩子列表
     */
    private void getChildList() {
        // The loading dialog opened here is closed in both the success path and the failure path
        // below.
        showDialog();

        String url = "https://app.api.testing-platform.example/parent/user/getChildList/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        // Params are built on this activity, which supplies the task key through getHttpTaskKey.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // A status of "0" marks success. Any other value shows the server's msg as a toast
                // and displays the error panel.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray childs = jsonObject.getJSONArray("data");
                    // Items are appended rather than replacing earlier rows, so refreshData clears
                    // the list first. On a first load, for example, a data array of two items
                    // gives two rows.
                    for (int i = 0; i < childs.size(); i++) {
                        JSONObject json = childs.getJSONObject(i);
                        ChildEntity entity = new ChildEntity();
                        entity.setName(json.getString("name"));
                        entity.setParent_user_id(json.getString("parent_user_id"));
                        entity.setSchool_id(json.getString("school_id"));
                        entity.setStudent_name(json.getString("student_name"));
                        entity.setStudent_user_id(json.getString("student_user_id"));
                        entity.setIs_default(json.getString("is_default"));
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    // When a successful call returns no children, the no-data text and image are
                    // shown instead of the error image.
                    if (list.size() == 0) {
                        no_data_tv.setText("你还没有添加孩子，赶紧扫描二维码添加吧~~");
                        no_data_tv.setVisibility(View.VISIBLE);
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        no_data_tv.setVisibility(View.GONE);
                        internet_error_ll.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(MineChildActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.mipmap.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                closeDialog();
            }

            // Network or HTTP failure shows the same error panel as a non-zero status, but without
            // a toast.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.mipmap.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                closeDialog();
            }
        });
    }

    /**
     * The right-hand scan menu opens CaptureActivity with a pageType extra of 2, started through
     * UIUtils rather than directly from this activity.
     */
    @OnClick(R.id.right_menu)
    public void scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("pageType", 2);
        UIUtils.startActivity(intent);
    }

    /**
     * The list is cleared and the adapter notified before refetching, so old rows disappear at
     * once and new rows are not added after stale ones.
     */
    private void refreshData() {
        list.clear();
        adapter.notifyDataSetChanged();
        getChildList();
    }

    /**
     * Only makes the message text visible. Its current text and the error panel are left as they
     * are.
     */
    public void setBg() {
        no_data_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Any posted BindChildEvent reloads the whole list through refreshData.
     */
    @Subscribe
    public void onEventMainThread(BindChildEvent event) {
        refreshData();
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
        // Page start and page end use the same name, so Umeng can pair them.
        MobclickAgent.onPageStart("MineChildActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineChildActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and matches the register call in initEvents.
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
