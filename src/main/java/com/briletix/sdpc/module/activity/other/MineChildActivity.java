/*
 * Shows the children tied to the logged-in account. start() sets the title, shows a scan button
 * and attaches a ChildAdapter to the list, then getChildList posts the stored token and appends
 * each returned child to list. An empty result, a non-zero status or a network failure each
 * replace the list area with a message and an image. A BindChildEvent clears the list and fetches
 * it again, and the scan button opens CaptureActivity.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.briletix.sdpc.bean.entity.ChildEntity;
import com.briletix.sdpc.event.BindChildEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.ChildAdapter;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

public class MineChildActivity extends BaseActivity {

    @BindView(R.id.student_lv)
    ListView listView;
    @BindView(R.id.right_menu)
    TextView right_menu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    private ChildAdapter adapter;
    /**
     * Backing list given to ChildAdapter; getChildList only appends to it, so it must be cleared
     * before a reload.
     */
    private List<ChildEntity> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.mine_child_layout;
    }

    @Override
    protected void start() {
        title.setText("我的孩子");
        right_menu.setVisibility(View.VISIBLE);
        right_menu.setText("扫一扫");
        adapter=new ChildAdapter(this,list);
        listView.setAdapter(adapter);
        getChildList();
    }

    /**
     * Each response row becomes a ChildEntity with six string fields copied by key, and the
     * adapter is notified once after all rows are added.
     */
    private void getChildList(){
        showLoadDialog();
        String url = "https://app.api.testing.example/parent/user/getChildList/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params=new RequestParams(this);
        // Sends the token read from shared preferences under the key "token".
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(MineChildActivity.this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for(int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        ChildEntity childEntity=new ChildEntity();
                        childEntity.setName(jsonObject1.getString("name"));
                        childEntity.setParent_user_id(jsonObject1.getString("parent_user_id"));
                        childEntity.setSchool_id(jsonObject1.getString("school_id"));
                        childEntity.setStudent_name(jsonObject1.getString("student_name"));
                        childEntity.setStudent_user_id(jsonObject1.getString("student_user_id"));
                        childEntity.setIs_default(jsonObject1.getString("is_default"));
                        list.add(childEntity);
                    }
                    adapter.notifyDataSetChanged();
                    // No children shows the no-data text, the no-data image and the message
                    // container; otherwise the text and container are hidden.
                    if(list.size()==0){
                        no_data_tv.setText("你还没有添加孩子，赶紧扫描二维码添加吧~~");
                        setBg();
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    }else{
                        no_data_tv.setVisibility(View.GONE);
                        internet_error_ll.setVisibility(View.GONE);
                    }

                }else{
                    // A non-zero status shows the server's msg along with the network-error text
                    // and image.
                    Toast.makeText(MineChildActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.drawable.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request shows the same network-error text and image as a non-zero
                // status.
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.drawable.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }

        });

    }

    @OnClick(R.id.right_menu)
    public void scan(){
        Intent intent = new Intent(MineChildActivity.this, CaptureActivity.class);
        intent.putExtra("pageType",2);
        startActivity(intent);
    }


    /**
     * Clearing first matters because getChildList appends; without it every bind would list the
     * existing children twice. The adapter is notified so the old rows disappear while the reload
     * runs.
     */
    private void refreshData(){
        list.clear();
        adapter.notifyDataSetChanged();
        getChildList();
    }

    /**
     * Only makes the no-data text visible; the success branch hides it again when children exist.
     */
    public void setBg(){
        no_data_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Each BindChildEvent from EventBus triggers a full reload of the list.
     */
    @Subscribe
    public void onEventMainThread(BindChildEvent event) {
        refreshData();
    }

}
