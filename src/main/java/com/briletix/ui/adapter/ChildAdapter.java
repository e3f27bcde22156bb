/*
 * Lists a parent's bound children, each row showing the student and school name, a current-child
 * marker and an unbind action. Row taps go through MyClickListener. Unbinding is confirmed in the
 * shared PromptDialog before unBindChild posts, while setting the default posts at once through
 * setDefaultChild. On status "0" the adapter updates its list in place, redraws, and posts an
 * EventBus event; any other status shows the server's msg in a toast. Both requests send the saved
 * token with a cookie jar.
 */
package com.briletix.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.bean.entity.ChildEntity;
import com.briletix.event.BindChildEvent;
import com.briletix.event.DefaultStudentChangedEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.MineChildActivity;
import com.briletix.ui.widget.PromptDialog;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.common.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 孩子界面适配器
 **/
public class ChildAdapter extends BaseAdapter {


    /**
     * The constructor replaces this with the caller's list reference, so removals here change the
     * caller's list too.
     */
    private List<ChildEntity> list = new ArrayList<ChildEntity>();

    private LayoutInflater inflater;
    private Context context;


    /**
     * A single dialog is shared by all rows; each unbind tap replaces its listener before showing
     * it.
     */
    PromptDialog dialog;

    public ChildAdapter(Context context, List<ChildEntity> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        dialog = new PromptDialog(context, R.string.prompt_dialog_title, R.string.tips_21, R.string.tips_12, R.string.tips_18);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mine_child_item_layout, null);
            holder.line_1 = convertView.findViewById(R.id.line_1);
            holder.line_2 = convertView.findViewById(R.id.line_2);
            holder.studentName = (TextView) convertView.findViewById(R.id.studentName);
            holder.schoolName = (TextView) convertView.findViewById(R.id.schoolName);
            holder.default_ll = (LinearLayout) convertView.findViewById(R.id.default_ll);
            holder.default_iv = (ImageView) convertView.findViewById(R.id.default_iv);
            holder.default_tv = (TextView) convertView.findViewById(R.id.default_tv);
            holder.unbind_tv = (TextView) convertView.findViewById(R.id.unbind_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows alternate separators: even positions show line_1 and odd ones line_2, so row 3
        // shows line_2.
        if (position % 2 == 0) {
            holder.line_1.setVisibility(View.VISIBLE);
            holder.line_2.setVisibility(View.GONE);
        } else if (position % 2 == 1) {
            holder.line_1.setVisibility(View.GONE);
            holder.line_2.setVisibility(View.VISIBLE);
        }

        // Listeners are rebuilt on every bind because a recycled row may now stand for a different
        // position.
        holder.unbind_tv.setOnClickListener(new MyClickListener(position, 1));
        holder.default_ll.setOnClickListener(new MyClickListener(position, 2));
        ChildEntity entity = list.get(position);
        // Only the value "1" draws the selected icon and primary color; any other value draws the
        // unselected style.
        if (entity.getIs_default().equals("1")) {
            holder.default_iv.setImageResource(R.mipmap.selected);
            holder.default_tv.setText("当前孩子");
            holder.default_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.default_iv.setImageResource(R.mipmap.unselected);
            holder.default_tv.setText("设为当前");
            holder.default_tv.setTextColor(context.getResources().getColor(R.color.gray_999));
        }
        holder.studentName.setText(entity.getStudent_name());
        holder.schoolName.setText(entity.getName());
        return convertView;
    }


    /**
     * Posts the unbind request for one student. On success it removes that row, refreshes the
     * list, posts BindChildEvent, and tells MineChildActivity to update its background once no
     * children remain.
     */
    private void unBindChild(String userId, final int positon) {
        String url = "https://app.api.sample-host.example/parent/user/bindChild/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each request builds its own cookie jar from the context so session cookies go along with
        // the token.
        builder.cookieJar(new CookiesManager(context));
        RequestParams params = null;
        // The request parameters are built from the hosting MineChildActivity.
        if (context instanceof MineChildActivity) {
            params = new RequestParams((MineChildActivity) context);
        }

        // type 0 removes the binding
        params.addFormDataPart("type", 0);
        params.addFormDataPart("studentId", userId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(context, "token"));


        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Success is the string "0" in status; the server text shown comes from data,
                // while failures show msg.
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(context, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    // The row is removed by the index captured when the listener was created.
                    list.remove(positon);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new BindChildEvent());
                    if(list.size() == 0 && context instanceof MineChildActivity){
                        ((MineChildActivity)context).setBg();
                    }
                } else {
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Posts the chosen student as the default. On success it rewrites every entry's flag so
     * exactly one is current, redraws, and posts DefaultStudentChangedEvent.
     */
    private void setDefaultChild(String userId, final int positon) {
        String url = "https://app.api.sample-host.example/parent/user/setDefaultChild/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(context));
        RequestParams params = null;
        if (context instanceof MineChildActivity) {
            params = new RequestParams((MineChildActivity) context);
        }

        params.addFormDataPart("studentId", userId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(context, "token"));


        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(context, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    // With three children and positon 1, the flags become "0", "1", "0".
                    for(int i = 0 ; i < list.size(); i ++){
                        if(positon == i){
                            list.get(i).setIs_default("1");
                        } else {
                            list.get(i).setIs_default("0");
                        }
                    }
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new DefaultStudentChangedEvent());
                } else {
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Caches one row's views in the row's tag so getView avoids repeated lookups.
     */
    class ViewHolder {
        View line_1;
        View line_2;
        TextView studentName;
        TextView schoolName;
        LinearLayout default_ll;
        ImageView default_iv;
        TextView default_tv;
        TextView unbind_tv;
    }

    /**
     * type 1 asks to unbind the child, type 2 makes it the current child
     */
    class MyClickListener implements View.OnClickListener {

        /**
         * The index is fixed when getView builds the listener.
         */
        private int positon = 0;
        private int type = 1;

        public MyClickListener(int positon, int type) {
            this.positon = positon;
            this.type = type;
        }


        @Override
        public void onClick(View v) {
            // Type 1 only shows the confirmation; the request goes out from doConfirm.
            if (type == 1) {
                dialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {

                        unBindChild(list.get(positon).getStudent_user_id(), positon);

                        // The dialog closes right after the request is sent, without waiting for
                        // the reply.
                        dialog.cancel();
                    }

                    @Override
                    public void doCancel() {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else if (type == 2) {
                // Changing the current child needs no confirmation.
                setDefaultChild(list.get(positon).getStudent_user_id(), positon);
            }


        }
    }


}
