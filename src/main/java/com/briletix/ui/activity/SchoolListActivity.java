/*
 * Shows the user's schools, lets them pick the current one, and lets them add one or send a bind
 * request for a long-pressed school after a confirm dialog. Three form POSTs drive the screen,
 * each carrying the stored token and a cookie jar: getSchoolInfo fills the shared list,
 * setCurrSchool flips the current flags, and bindSchool sends a change that refreshData then
 * reloads. Each request shows a progress dialog that both callbacks close. The activity passes
 * itself as the request context, and onDestroy removes the tasks held under its task key.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.http.SchoolResponse;
import com.briletix.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.SchoolAdapter;
import com.briletix.ui.widget.AddSchoolPopupWindow;
import com.briletix.ui.widget.PromptDialog;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class SchoolListActivity extends BaseActivity implements MyHttpCycleContext{
    /**
     * Unique per activity instance because it includes hashCode; getHttpTaskKey returns it and
     * onDestroy removes the tasks registered under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode(); // 联网任务标识
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.school_lv)
    ListView listView;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    /**
     * Its confirm button reads schoolId and from, which the long-press handler sets just before
     * showing it.
     */
    PromptDialog dialog;

    private SchoolAdapter adapter;
    /**
     * Backing data for adapter; every request changes this same list object in place, so
     * notifyDataSetChanged must follow each change.
     */
    private List<SchoolResponse> list=new ArrayList<>();
    /**
     * School id and type of the last long-pressed row, kept for the dialog's confirm callback.
     */
    private String schoolId,from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so the bound fields are already set
        // when the base class runs.
        setContentView(R.layout.activity_school_list);
        ButterKnife.bind(this);
        title.setText("我的学校");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // Created only once, so a repeated initEvents reuses the same dialog.
        if (dialog==null) {
            dialog = new PromptDialog(this, R.string.prompt_dialog_title,R.string.tips_2, R.string.tips_12,
                    R.string.tips_18);
        }
        dialog.setClicklistener(new PromptDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                bindSchool(schoolId,from);
                dialog.cancel();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }

        });
        // The popup's rows call itemsOnClick, which reads this field when a row is clicked, after
        // this assignment.
        popupWindow=new AddSchoolPopupWindow(this,itemsOnClick);
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setImageResource(R.mipmap.more_img);
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the icon toggles the popup, anchored below the icon.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.show(right_icon);
                }
            }
        });
        // The adapter holds the same list instance that the requests fill.
        adapter=new SchoolAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrSchool(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id "100002" is never sent to the dialog; a toast is shown instead.
                // getSchoolInfo also skips that id, so this branch only guards rows added some
                // other way.
                if (list.get(position).getSchoolId().equals("100002")) {
                    Toast.makeText(SchoolListActivity.this, "不能解绑该学校", Toast.LENGTH_SHORT).show();
                } else {
                    schoolId=list.get(position).getSchoolId();
                    from=list.get(position).getSchoolType();
                    dialog.show();
                }
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
        getSchoolInfo();
    }
    /**
     * Reads the id and type at position when the request is built, then on status "0" marks only
     * that row current and posts DefaultSchoolChangedEvent. Other statuses toast the server msg.
     */
    private void setCurrSchool(final int position) {
        showDialog();
        String url="https://app.api.example/student/user/setCurrSchool/verson-2.shtml";
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("schoolId",list.get(position).getSchoolId());
        params.addFormDataPart("from",list.get(position).getSchoolType());
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // Exactly one row ends up current; for three rows and position 1 the flags
                    // become "0", "1", "0".
                    for (int i = 0; i <list.size() ; i++) {
                        if (i==position) {
                            list.get(i).setCurrent("1");
                        } else {
                            list.get(i).setCurrent("0");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Posted only after the local list is updated, so subscribers see the change
                    // after this screen does.
                    EventBus.getDefault().post(new DefaultSchoolChangedEvent());
                } else {
                    Toast.makeText(SchoolListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();

                }
                // Closed on both status branches and in onFailure, so the progress dialog never
                // stays open after a response.
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    /**
     * Takes the id and type as arguments, filled from the long-pressed row. On status "0" it
     * toasts the server's data text and reloads the whole list, since the server's change may
     * alter rows in any way.
     */
    private void bindSchool(String schoolId, String from) {
        showDialog();
        String url="https://app.api.example/student/user/bindSchool/verson-2.shtml";
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params=new RequestParams(this);
        // The type field is always sent as 0 from this screen.
        params.addFormDataPart("type",0);
        params.addFormDataPart("schoolId",schoolId);
        params.addFormDataPart("from",from);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {

                    Toast.makeText(SchoolListActivity.this,jsonObject.getString("data"),Toast.LENGTH_SHORT).show();
                    refreshData();
                } else {
                    Toast.makeText(SchoolListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();

                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    /**
     * getSchoolInfo appends to list rather than replacing it, so the list is cleared first;
     * without this every reload would duplicate the rows.
     */
    private void refreshData() {
        list.clear();
        adapter.notifyDataSetChanged();
        getSchoolInfo();
    }

    /**
     * On status "0" it appends one SchoolResponse per entry in data, then shows the empty panel if
     * nothing was added or hides it otherwise. A non-zero status or a network failure shows the
     * error panel instead.
     */
    private void getSchoolInfo() {
        showDialog();
        String url="https://app.api.example/student/user/getSchoolList/verson-2.shtml";
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data=jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object=data.getJSONObject(i);
                        // Entries with schoolId "100002" are dropped, so a reply holding only that
                        // id shows the empty state.
                        if (!object.getString("schoolId").equals("100002")) {
                            SchoolResponse entity=new SchoolResponse();
                            entity.setSchoolId(object.getString("schoolId"));
                            entity.setSchoolName(object.getString("schoolName"));
                            entity.setCurrent(object.getString("current"));
                            entity.setSchoolType(object.getString("schoolType"));
                            list.add(entity);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (list.size()==0) {
                        no_data_tv.setText("你还没有添加学校，赶紧添加吧~~");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(SchoolListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.mipmap.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                closeDialog();
            }

            // A transport failure uses the same error panel as a non-zero status, but shows no
            // toast.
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
     * Part of MyHttpCycleContext, returning the key onDestroy uses to remove tasks.
     */
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    AddSchoolPopupWindow popupWindow;
    /**
     * A field initializer, so it exists before initEvents builds the popup that uses it.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before routing, so it is closed whichever row was tapped.
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.rl_1:// 手动添加学校
                {
                    Intent intent=new Intent(SchoolListActivity.this,AddSchoolActivity.class);
                    startActivity(intent);
                    SchoolListActivity.this.overridePendingTransition(R.anim.translate_in,R.anim.translate_out);
                }
                    break;
                case R.id.rl_2:// 扫一扫添加学校
                {
                    Intent intent=new Intent(SchoolListActivity.this,CaptureActivity.class);
                    // The scanner is opened with pageType 1.
                    intent.putExtra("pageType",1);
                    startActivity(intent);
                    SchoolListActivity.this.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and onResume here pair with page end and onPause under the same name in
        // onPause.
        MobclickAgent.onPageStart("SchoolListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SchoolListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the tasks registered under this activity's key.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

}
