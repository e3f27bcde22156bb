/*
 * Shows the schools tied to the stored token in a list, lets the user mark one as current in one
 * of two modes, remove one after confirming, or open the add and scan screens from a popup menu.
 * start() wires the dialog, popup and adapter, then getSchoolInfo() fills the shared list, which
 * schoolAdpter renders directly, so every change to the list is followed by
 * notifyDataSetChanged(). Long-presses store schoolId and from in fields that the dialog's confirm
 * button later hands to bindSchool(), so a press must come before a confirm. A successful select
 * or remove posts DefaultSchoolChangedEvent, and a SchoolListRefreshEvent reloads the list.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.http.SchoolResponse;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.event.SchoolListRefreshEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.SchoolAdapter;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.AddSchoolPopupWindow;
import com.briletix.sdpc.view.PromptDialog;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchoolListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.school_lv)
    ListView listView;
    /**
     * Backing data for the list; schoolAdpter holds this same instance, so row positions index
     * straight into it. Only getSchoolInfo() adds to it and only refreshData() clears it.
     */
    private List<SchoolResponse> list = new ArrayList<>();
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    private SchoolAdapter adapter;
    /**
     * The adapter actually attached to listView; it stays null until initAdapter() runs.
     */
    public BasicAdapter<SchoolResponse> schoolAdpter;
    PromptDialog dialog;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    AddSchoolPopupWindow popupWindow;
    /**
     * Set by the most recent long-press and read by the dialog's confirm handler; both stay null
     * until the first long-press.
     */
    private String schoolId;
    private String from;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_school_list;
    }

    @Override
    protected void start() {
        title.setText("我的学校");
        // Built only once, so a repeated start() reuses the same dialog and just replaces its
        // listener.
        if (dialog == null) {
            dialog = new PromptDialog(this, R.string.prompt_dialog_title, R.string.tips_2, R.string.tips_12, R.string.tips_18);
        }
        dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Acts on whichever row was long-pressed last, because the long-press handlers
                // fill these fields just before showing the dialog.
                bindSchool(schoolId, from);
                dialog.cancel();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });
        // itemsOnClick is a field initializer, so it is already assigned when start() runs and the
        // popup gets a non-null listener.
        popupWindow = new AddSchoolPopupWindow(this, itemsOnClick);
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setImageResource(R.drawable.more_img);
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same icon both opens and closes the menu.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.show(right_icon);
                }
            }
        });
        adapter = new SchoolAdapter(this, list);
        // Must run before setAdapter below, otherwise schoolAdpter is still null.
        initAdapter();
        listView.setAdapter(schoolAdpter);
        // A long-press anywhere on the row arms the removal dialog for that row.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                schoolId = list.get(position).getSchoolId();
                from = list.get(position).getSchoolType();
                dialog.show();
                return true;
            }
        });
        // First load; the list is empty at this point, so the results are appended to nothing.
        getSchoolInfo();
    }

    //弹出窗菜单点击
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The menu is closed before any navigation so it is not left open behind the next
            // screen.
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.rl_1:
                    Intent intent=new Intent(SchoolListActivity.this,AddSchoolActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                    break;
                case R.id.rl_2:
                    Intent intent1=new Intent(SchoolListActivity.this, CaptureActivity.class);
                    intent1.putExtra("pageType",1);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                    break;
            }
        }
    };

    public void initAdapter() {
        // Each row shows name and id, two selectable areas for the two modes, and two buttons that
        // open per-school screens.
        schoolAdpter = new BasicAdapter<SchoolResponse>(activity, list, R.layout.item_school_1_2) {
            @Override
            protected void render(ViewHolder holder, final SchoolResponse item, final int position) {
                RelativeLayout relayChoose = (RelativeLayout) holder.getSubView(R.id.relay_choose);
                RelativeLayout relayChooseJiShi = (RelativeLayout) holder.getSubView(R.id.relay_choose_jishi);
                holder.getSubView(R.id.v_divider);
                holder.setText(R.id.txt_school_name, item.getSchoolName());
                holder.setText(R.id.txt_unique_code, item.getSchoolId());
                // current "0" selects neither area, "1" selects relayChoose, and any other value
                // selects relayChooseJiShi; for example "2" highlights only the second area.
                if (item.getCurrent().equals("0")) {
                    relayChoose.setSelected(false);
                    relayChooseJiShi.setSelected(false);
                } else if (item.getCurrent().equals("1")) {
                    relayChoose.setSelected(true);
                    relayChooseJiShi.setSelected(false);
                } else {
                    relayChooseJiShi.setSelected(true);
                    relayChoose.setSelected(false);
                }
                // The two info buttons open different screens and differ only in the "from" extra,
                // "1" or "2".
                holder.onClick(R.id.relay_perfect_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyCodeActivity.class);
                        intent.putExtra("schoolId", item.getSchoolId());
                        intent.putExtra("schoolName", item.getSchoolName());
                        intent.putExtra("from", "1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                    }
                });
                holder.onClick(R.id.relay_perfect_info_jishi, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StudentInfoActivity.class);
                        intent.putExtra("schoolId", item.getSchoolId());
                        intent.putExtra("schoolName", item.getSchoolName());
                        intent.putExtra("from", "2");
                        startActivity(intent);
                        overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                    }
                });
                //设置学校
                relayChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrSchool(position, "1");
                    }
                });
                relayChooseJiShi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrSchool(position, "2");
                    }
                });
                // Each clickable child repeats the row's long-press handler, so pressing on any
                // part of the row arms the same dialog.
                relayChoose.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        schoolId = list.get(position).getSchoolId();
                        from = list.get(position).getSchoolType();
                        dialog.show();
                        return true;
                    }
                });
                relayChooseJiShi.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        schoolId = list.get(position).getSchoolId();
                        from = list.get(position).getSchoolType();
                        dialog.show();
                        return true;
                    }
                });
                holder.onLongClick(R.id.relay_perfect_info, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        schoolId = list.get(position).getSchoolId();
                        from = list.get(position).getSchoolType();
                        dialog.show();
                        return true;
                    }
                });
                holder.onLongClick(R.id.relay_perfect_info_jishi, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        schoolId = list.get(position).getSchoolId();
                        from = list.get(position).getSchoolType();
                        dialog.show();
                        return true;
                    }
                });
            }
        };

    }

    //设置学校
    private void setCurrSchool(final int position, final String from) {
        // The from parameter shadows the field of the same name; here it is the mode chosen by the
        // tapped area ("1" or "2"), not the school type.
        showLoadDialog();
        String url = "https://app.api.example/student/user/setCurrSchool/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", list.get(position).getSchoolId());
        params.addFormDataPart("from", from);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // A status of "0" means success; any other status shows the server's msg and
                // leaves the list as it was.
                if (jsonObject.getString("status").equals("0")) {
                    // Everything is reset first so that exactly one school ends up current; for
                    // example, with three schools and index 1 chosen in mode "2", current becomes
                    // "0", "2", "0".
                    for (SchoolResponse response : list) {
                        response.setCurrent("0");
                    }
                    list.get(position).setCurrent(from);
                    schoolAdpter.notifyDataSetChanged();
                    // Other subscribers learn that the current school changed only after the
                    // server has accepted it.
                    EventBus.getDefault().post(new DefaultSchoolChangedEvent());
                } else {
                    Toast.makeText(SchoolListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog is closed on both the success and the error status; onFailure
                // closes it too.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }


    //删除学校
    private void bindSchool(String schoolId, String from) {
        // Posts to the unbind endpoint with type 0 and the row's school type as from, then reloads
        // the list on success.
        showLoadDialog();
        String url = "https://app.api.example/student/user/unbind";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("type", 0);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("from", from);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // On success the toast shows the server's "data" field rather than "msg".
                    Toast.makeText(SchoolListActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    refreshData();
                    EventBus.getDefault().post(new DefaultSchoolChangedEvent());
                } else {
                    Toast.makeText(SchoolListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }

    //重新刷新学校列表
    @Subscribe
    public void onEventMainThread(SchoolListRefreshEvent event) {
        refreshData();
    }

    private void refreshData() {
        // getSchoolInfo() only appends, so without this clear every reload would add a second copy
        // of each school; notifying now keeps the ListView from drawing rows that are no longer in
        // the list while the request runs.
        list.clear();
        schoolAdpter.notifyDataSetChanged();
        getSchoolInfo();
    }

    //获取学校信息
    private void getSchoolInfo() {
        // Appends the parsed schools to list and then shows either the rows or the empty or error
        // panel.
        showLoadDialog();
        String url = "https://app.api.example/student/user/newSchoolList";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    // A missing or empty data array leaves list unchanged and falls through to the
                    // empty-state check below.
                    if (array != null && array.size() != 0) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject1 = array.getJSONObject(i);
                            SchoolResponse response = new SchoolResponse();
                            response.setSchoolId(jsonObject1.getString("schoolId"));
                            response.setSchoolName(jsonObject1.getString("schoolName"));
                            response.setSchoolType(jsonObject1.getString("schoolType"));
                            // getIntValue gives 0 when the field is absent, so current is never
                            // null; a value of 2 becomes the string "2".
                            response.setCurrent(jsonObject1.getIntValue("current") + "");
                            // Entries with a null id or the id "100002" are left out of the list.
                            if (response.getSchoolId() != null && !response.getSchoolId().equals("100002")){
                                list.add(response);
                            }
                        }
                    }
                    schoolAdpter.notifyDataSetChanged();
                    // The shared panel doubles as the empty state here, with its own text and
                    // image.
                    if (list.size() == 0) {
                        no_data_tv.setText("你还没有添加学校，赶紧添加吧~~");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }
                } else {
                    // For a non-zero status the server's msg is shown and the network-error panel
                    // is displayed, while the list itself is left untouched.
                    Toast.makeText(SchoolListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.drawable.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Transport failures show the same error panel but no toast.
                super.onFailure(errorCode, msg);
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.drawable.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }
}
