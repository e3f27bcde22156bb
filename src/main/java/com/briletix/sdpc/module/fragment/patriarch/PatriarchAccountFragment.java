/*
 * Shows a parent's account page: a zooming profile header, the list of bound children with their
 * school entries, and actions for settings, report purchase, a support call, logout and switching
 * to a student or teacher login. start wires the listeners, builds the children adapter and then
 * loads the profile. getUserInfo is the single loader: it refills the shared childs list, marks
 * the default school entry and, after the first load, posts a DefaultChildChangedEvent. Selecting
 * or unbinding an entry posts a request whose success calls getUserInfo again, and the page also
 * reloads when it is shown again or receives a DefaultSchoolChangedEvent.
 */
package com.briletix.sdpc.module.fragment.patriarch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.bean.entity.newaccount.PatriarchChilidModel;
import com.briletix.sdpc.bean.entity.newaccount.PatriarchSubchilidModel;
import com.briletix.sdpc.bean.entity.newcharge.PayPrePackageFather;
import com.briletix.sdpc.event.DefaultChildChangedEvent;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.common.SelectIdentityV5Activity;
import com.briletix.sdpc.module.activity.other.SettingActivity;
import com.briletix.sdpc.module.activity.other.UserInfoActivity;
import com.briletix.sdpc.module.activity.patriarch.ChangeInSchoolNamePatriachActivity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.student.newcharge.ReportPayedListActivity;
import com.briletix.sdpc.module.activity.student.newcount.NewAccountActivity;
import com.briletix.sdpc.module.activity.teacher.logininfo.TeacherActivity;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ImageLoader;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.DropZoomScrollView;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.PromptDialog;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener itself so the header and menu views registered in start share
 * the one onClick switch; the support-call icon is bound separately through a ButterKnife
 * annotation on call.
 */
public class PatriarchAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Image that the scroll view enlarges when the page is pulled down; it is handed to personalSv
     * in start together with top_ll.
     */
    @BindView(R.id.top_iv)
    ImageView top_iv;
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.personalScrollView)
    DropZoomScrollView personalSv;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.list_child)
    MyListView listChild;
    @BindView(R.id.txt_add_child)
    TextView txtAddChild;
    @BindView(R.id.ll_buy_report)
    LinearLayout llBuyReport;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.logoff)
    TextView logoff;
    @BindView(R.id.txt_change_account)
    TextView txtChangeAccount;

    /**
     * Logout confirmation, created once in start; its confirm button runs exit.
     */
    PromptDialog dialog;
    /**
     * Support-call confirmation, built lazily by initCallDialog the first time it is needed.
     */
    PromptDialog dialogCall;
    /**
     * Unbind confirmation, built on the first long press and reused; its confirm handler reads
     * longclickPos at the moment it is pressed, so it acts on whichever row was long-pressed last.
     */
    PromptDialog dialogUnbind;

    /**
     * Data behind the children adapter; getUserInfo clears and refills it and then notifies the
     * adapter, and the unbind dialog indexes into it with longclickPos.
     */
    List<PatriarchChilidModel> childs = new ArrayList<>();
    private BasicAdapter adapter;
    /**
     * Content width of the account-switch dialog, bound from the dp250 dimension resource.
     */
    @BindDimen(R.dimen.dp250)
    int changeAccountDiaLogWidth;
    /**
     * Built on the first tap of the switch-account entry and reused afterwards.
     */
    Dialog changeAccountDialog;
    //长安的item
    public int longclickPos;
    //保存第一次进入
    public boolean isFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_patriarch_account;
    }

    @Override
    protected void start() {

        //上面照片部分放大缩小
        personalSv.setZoomView(top_iv);
        personalSv.setLinearLayout(top_ll);

        //头像，名字，设置添加孩子，退出
        head.setOnClickListener(this);
        nickName.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        txtAddChild.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        logoff.setOnClickListener(this);
        llBuyReport.setOnClickListener(this);
        txtChangeAccount.setOnClickListener(this);

        // The null check keeps one logout dialog per fragment instance even if start runs again,
        // while the listener below is reassigned each time.
        if (dialog == null) {
            dialog = new PromptDialog(getActivity(), R.string.prompt_dialog_title,
                    R.string.tips_3, R.string.tips_12, R.string.tips_18);
        }
        //详细的弹框
        dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.cancel();
                //出去
                exit();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });

        //放listview
        initAdapter();
        // initAdapter must run first because the response handler calls
        // adapter.notifyDataSetChanged, which would fail on a null adapter.
        getUserInfo();
    }

    /*
    * 获取用户信息
    */
    private void getUserInfo() {
        String url = "https://api.edu-app.example/student/user/getUserInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" marks success; any other status shows the server's msg as a toast and
                // leaves the page as it was.
                if (jsonObject.getString("status").equals("0")) { //成功标识
                    //解析具体数据
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A null nickname falls back to the tel field, so accounts without a nickname
                    // show their phone number in the header.
                    if (data.getString("nickname") == null) {
                        nickName.setText(data.getString("tel"));  //名字问题
                    } else {
                        nickName.setText(data.getString("nickname"));
                    }
                    String avatar = data.getString("avatar");
                    // Without an avatar URL the bundled head_img drawable is shown instead.
                    if (avatar != null) {
                        ImageLoader.getLoader().loadAvatar(activity, avatar, head);  //照片问题
                    } else {
                        head.setImageResource(R.drawable.head_img);
                    }

                    //出现个孩子列表
                    if (data.containsKey("list")) {
                        // The server sends list either as an object or as an array. The array
                        // form, detected by its leading "[", is treated as having no children and
                        // empties the list; the object form carries the children plus the three
                        // default ids.
                        if (!data.getString("list").startsWith("[")) {
                            JSONObject json = data.getJSONObject("list");
                            if (json != null) {
                                // All four keys must be present; if any is missing, childs and the
                                // adapter are left exactly as they were.
                                if (json.containsKey("list") && json.containsKey("defaultSchool") && json.containsKey("defaultStudentUser")
                                        && json.containsKey("defaultTestStudent")) {

                                    JSONArray array = json.getJSONArray("list");
                                    String defaultSchool = json.getString("defaultSchool");
                                    String defaultStudentUser = json.getString("defaultStudentUser");
                                    String defaultTestStudent = json.getString("defaultTestStudent");
                                    // Cleared before refilling so that a reload replaces the
                                    // entries instead of appending to them.
                                    childs.clear();
                                    //EventBus做发布
                                    DefaultChildChangedEvent event = new DefaultChildChangedEvent();
                                    if (array != null && array.size() != 0) {
                                        for (int i = 0; i < array.size(); i++) {
                                            // Each array element is turned back into a string and
                                            // parsed into a PatriarchChilidModel by the project's
                                            // JSON parser, moving from the fastjson tree to the
                                            // model class.
                                            PatriarchChilidModel patriarchChilidModel = JsonUtils.getParser().fromJson(
                                                    array.get(i).toString(), PatriarchChilidModel.class);
                                            //这里需要写个循环，判断首页需要显示那个item的哪个具体
                                            if (patriarchChilidModel != null) {
                                                if (patriarchChilidModel.getList() != null && patriarchChilidModel.getList().size() != 0) {
                                                    for (int j = 0; j < patriarchChilidModel.getList().size(); j++) {
                                                        PatriarchSubchilidModel model = patriarchChilidModel.getList().get(j);
                                                        // An entry is the default only when schoolId,
                                                        // testStudentId and studentUserId all match the
                                                        // three default values, and a null id never matches.
                                                        // For example, defaults of school "5", test student
                                                        // "9" and student user "12" select only the entry
                                                        // that carries exactly those three ids.
                                                        if (model.getSchoolId() != null && model.getSchoolId().equals(defaultSchool)
                                                                && model.getTestStudentId() != null && model.getTestStudentId().equals(defaultTestStudent)
                                                                && model.getStudentUserId() != null && model.getStudentUserId().equals(defaultStudentUser)) {
                                                            // This is the only place in the class where a school
                                                            // entry is marked selected; both adapters read the
                                                            // flag to draw their check icons.
                                                            model.setSelected(true);
                                                            event.schoolId = model.getSchoolId();
                                                            event.schoolName = model.getSchoolName();
                                                            // The first match after the fragment is created only
                                                            // sets isFirst to false. Later matches, such as the
                                                            // one during the reload after setCurrChildV2
                                                            // succeeds, post the event with the matched schoolId
                                                            // and schoolName.
                                                            if (!isFirst) {
                                                                EventBus.getDefault().post(event);
                                                            }
                                                            isFirst = false;
                                                        }
                                                    }
                                                }

                                            }
                                            // Each parsed element is added whether or not it
                                            // matched, keeping the server's order.
                                            childs.add(patriarchChilidModel);
                                        }

                                    }
                                    // The adapter is notified once, after the whole list has been
                                    // rebuilt.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Array form: the list is treated as empty and the adapter is redrawn
                            // with no rows.
                            childs.clear();
                            adapter.notifyDataSetChanged();
                        }

                    }

                } else {
                    showToast(jsonObject.getString("msg"));
                }
            }

            // Network failures reach only the base callback, so the current list stays on screen.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });

    }

    /*
    * 点击事件
    */
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {
            // overridePendingTransition has to follow startActivity so that the slide animation
            // applies to that transition.
            case R.id.ll_4:
                //设置好系统设置
                Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intentSetting);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.ll_buy_report:
                buyReport();
                break;
            // The avatar and the nickname open the same profile screen with pageType 2.
            case R.id.head:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("pageType", 2);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;

            case R.id.nickName:
                Intent intentInfo = new Intent(getActivity(), UserInfoActivity.class);
                intentInfo.putExtra("pageType", 2);
                getActivity().startActivity(intentInfo);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            // This only shows the confirmation; the logout itself happens in exit when the user
            // confirms.
            case R.id.logoff:
                dialog.show();
                break;
            // The dialog is built on first use and then reused.
            case R.id.txt_change_account:
                if (changeAccountDialog == null) {
                    initChangeAccountDialog();
                }
                changeAccountDialog.show();

                break;

            // Opens the add-child screen with NewAccountActivity.KEY set to "patrich".
            case R.id.txt_add_child:
                Intent intentAdd = new Intent(activity, NewAccountActivity.class);
                intentAdd.putExtra(NewAccountActivity.KEY, "patrich");
                startActivity(intentAdd);
                break;
            default:
                break;
        }
    }

    //点击购买报告判断
    public void buyReport() {
        // The loading dialog is hidden again in onCompleted.
        showLoadDialog();
        String url = "https://api.edu-app.example/pay/index/prePackage";
        ArrayMap<String, String> params = new ArrayMap<>();
        // The request carries no parameters. A successful response opens the purchased-reports
        // list without reading the returned PayPrePackageFather, and a failure is left to
        // RequestHandler's default onFailed.
        Api.getApi().post(url, this, params, new RequestHandler<PayPrePackageFather>(PayPrePackageFather.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(PayPrePackageFather model) {
                startActivity(new Intent(activity, ReportPayedListActivity.class));
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);

            }
        });
    }

    //跳到QQ群
    public boolean joinQQGroup(String key) {
        // Builds a deep-link intent with the caller's key appended to the encoded URL. It returns
        // true if an activity started, and false if startActivity threw, for example when no
        // installed app handles the scheme.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    //拨打电话
    @OnClick(R.id.img_qq_contact)
    void call() {

        // From API 23 on, CALL_PHONE is a runtime permission, so it is checked first. If it is
        // missing, the request uses code 1 and the dialog is shown later from
        // onRequestPermissionsResult. Older versions grant the permission at install time, so the
        // dialog is shown directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CALL_PHONE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                if (dialogCall == null) {
                    initCallDialog();
                }
                dialogCall.show();
            }
        } else {
            if (dialogCall == null) {
                initCallDialog();
            }
            dialogCall.show();
        }
    }

    //同意拨打电话
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 1 is the request made in call. Only the first result is checked because that
        // request asks for a single permission, and an empty result array, which Android can
        // deliver when the request is interrupted, counts as a denial.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (dialogCall == null) {
                        initCallDialog();
                    }
                    dialogCall.show();
                } else {
                    Toast.makeText(activity, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds dialogCall. Confirming starts ACTION_CALL, which places the call directly and needs
     * CALL_PHONE, which is why call goes through the permission check on newer versions.
     */
    public void initCallDialog() {
        //询问是否拨打客服电话
        dialogCall = new PromptDialog(activity, R.string.prompt_dialog_title,
                "是否要拨打客服电话 ？", R.string.tips_12, R.string.tips_18);
        dialogCall.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogCall.cancel();
                //拨打客服电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
                startActivity(intent);
            }

            @Override
            public void doCancel() {
                dialogCall.cancel();
            }
        });
    }

    /**
     * Builds the children adapter over childs and attaches it to listChild; each row holds its own
     * nested school list made by getSubAdapter.
     */
    public void initAdapter() {
        adapter = new BasicAdapter<PatriarchChilidModel>(activity, childs, R.layout.item_mychild) {
            @Override
            protected void render(ViewHolder holder, final PatriarchChilidModel item, final int position) {
                holder.setText(R.id.txt_name, item.getName());
                MyListView listView = (MyListView) holder.getSubView(R.id.list_school);
                // A fresh sub-adapter is created on every render, so the nested list reflects the
                // current item after each notifyDataSetChanged.
                listView.setAdapter(getSubAdapter(item.getList()));

                ImageView img = (ImageView) holder.getSubView(R.id.img_flag);
                ImageView imgEdit = (ImageView) holder.getSubView(R.id.img_edit);
                ImageView imgSchool = (ImageView) holder.getSubView(R.id.img_select_school);
                // Rows with isApp "1" show the flag icon and hide edit, and set the school icon
                // INVISIBLE so it keeps its space. Other rows show the school icon and show edit
                // only when the first school entry has canEdit "1". isApp and canEdit are expected
                // to be non-null, since equals is called on them.
                if (item.getIsApp().equals("1")) {
                    img.setVisibility(View.VISIBLE);
                    imgEdit.setVisibility(View.GONE);
                    imgSchool.setVisibility(View.INVISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                    imgSchool.setVisibility(View.VISIBLE);

                    if (item.getList() != null && item.getList().size() != 0) {
                        if (item.getList().get(0).getCanEdit().equals("1")) {
                            imgEdit.setVisibility(View.VISIBLE);
                        } else {
                            imgEdit.setVisibility(View.GONE);
                        }
                    } else {
                        imgEdit.setVisibility(View.GONE);
                    }
                }
                //当标记它本事就是被选择的
                boolean isClick = false;
                //设置app选中
                if (item.getIsApp().equals("1")) {
                    // For isApp "1" the row's own selected flag expands or collapses the nested
                    // list. Other rows always keep the list hidden, and their school icon is
                    // checked when any of their entries is selected, such as the entry getUserInfo
                    // matched to the defaults.
                    if (item.isSelected()) {
                        img.setSelected(true);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        img.setSelected(false);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getIsApp().equals("0") && item.getList() != null && item.getList().size() != 0) {
                        for (int i = 0; i < item.getList().size(); i++) {
                            if (item.getList().get(i).isSelected()) {
                                isClick = true;
                            }
                        }
                    }
                    img.setSelected(false);
                    listView.setVisibility(View.GONE);
                }
                //设置学校选中
                if (isClick) {
                    imgSchool.setSelected(true);
                } else {
                    imgSchool.setSelected(false);
                }
                //修改pater
                holder.onClick(R.id.img_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit on the row always passes the first school entry; the icon is
                        // visible only when that entry exists and has canEdit "1".
                        Intent intent = new Intent(activity, ChangeInSchoolNamePatriachActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(PatriarchSubchilidModel.KEY, item.getList().get(0));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                //设置父
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the row's own flag; the notifyDataSetChanged below re-renders,
                        // so an isApp "1" row expands or collapses at once.
                        if (item.isSelected()) {
                            item.setSelected(false);
                        } else {
                            item.setSelected(true);
                        }
                        // Other rows also make their first school entry the current child on the
                        // server. When that succeeds, getUserInfo rebuilds childs from the
                        // response, which replaces this local toggle.
                        if (item.getIsApp().equals("0")) {
                            if (item.getList() != null && item.getList().size() != 0) {
                                setCurrChildV2(item.getList().get(0).getStudentUserId(), item.getList().get(0).getTestStudentId(), item.getList().get(0).getSchoolId());
                            }

                        }
                        adapter.notifyDataSetChanged();
                    }
                });

                holder.onLongClick(R.id.item_parent, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Stores the row index for the shared unbind dialog, which reads it on
                        // confirm. Returning true consumes the long press, so no click fires after
                        // it.
                        longclickPos = position;
                        if (dialogUnbind == null) {
                            initUnbindDialog();
                        }
                        dialogUnbind.show();
                        return true;
                    }
                });
            }
        };
        listChild.setAdapter(adapter);
    }

    /**
     * Builds the unbind confirmation. Confirm unbinds the first school entry of the row at
     * longclickPos; a row without entries is skipped silently.
     */
    public void initUnbindDialog() {
        dialogUnbind = new PromptDialog(activity, R.string.prompt_dialog_title,
                "解除绑定后，您将无法查看此次学生身份下的测评报告，是否确认解除绑定？？", R.string.unbind, R.string.tips_18);
        dialogUnbind.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogUnbind.cancel();
                if (childs.get(longclickPos).getList() != null && childs.get(longclickPos).getList().size() != 0) {
                    unbindChild(childs.get(longclickPos).getList().get(0).getStudentUserId(), childs.get(longclickPos).getList().get(0).getTestStudentId());
                }
            }

            @Override
            public void doCancel() {
                dialogUnbind.cancel();

            }
        });
    }

    /**
     * Builds the nested adapter for one child's school entries; initAdapter attaches it to the
     * row's list_school view.
     */
    public BasicAdapter getSubAdapter(List<PatriarchSubchilidModel> list) {
        BasicAdapter<PatriarchSubchilidModel> adapter = new BasicAdapter<PatriarchSubchilidModel>(activity, list, R.layout.item_myschool) {
            @Override
            protected void render(ViewHolder holder, final PatriarchSubchilidModel item, final int position) {
                holder.setText(R.id.txt_student_name, "孩子姓名：" + item.getName());
                holder.setText(R.id.txt_platform_name, "学校名称：" + item.getSchoolName());
                holder.setText(R.id.txt_shool_contact, "在校联系方式：" + item.getTel());

                ImageView imgSelect = (ImageView) holder.getSubView(R.id.img_select_school);
                ImageView imgEdit = (ImageView) holder.getSubView(R.id.img_edit);

                // The check icon mirrors the selected flag that getUserInfo set on the default
                // entry.
                if (item.isSelected()) {
                    imgSelect.setSelected(true);
                } else {
                    imgSelect.setSelected(false);
                }

                // Here only canEdit "0" hides the edit icon; any other value, not just "1", shows
                // it, unlike the row-level rule in initAdapter.
                if (item.getCanEdit().equals("0")) {
                    imgEdit.setVisibility(View.GONE);

                } else {
                    imgEdit.setVisibility(View.VISIBLE);
                }
                // Edit opens the rename screen with this exact entry serialised under
                // PatriarchSubchilidModel.KEY.
                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ChangeInSchoolNamePatriachActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(PatriarchSubchilidModel.KEY, item);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                //设置父
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an entry makes it the current child on the server, and the page
                        // then reloads through setCurrChildV2's success path.
                        setCurrChildV2(item.getStudentUserId(), item.getTestStudentId(), item.getSchoolId());
                    }
                });
            }
        };
        return adapter;
    }

    //设置当前孩子
    private void setCurrChildV2(String childUserId, String testStudentId, String schoolId) {

        String url = "https://api.edu-app.example/parent/user/setCurrentChild";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // The three ids identify one school entry; getUserInfo later matches the same three
        // against the server defaults to mark it selected.
        params.addFormDataPart("childUserId", childUserId);
        params.addFormDataPart("testStudentId", testStudentId);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // On success the profile is reloaded, so both the selection marks and the
                // DefaultChildChangedEvent come from the server's new defaults; any other status
                // shows msg.
                if (jsonObject.getString("status").equals("0")) {
                    getUserInfo();
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failures reach only the base handler, leaving the old selection on screen.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });

    }

    //删除作为父母的孩子
    private void unbindChild(String childUserId, String testStudentId) {
        String url = "https://api.edu-app.example/parent/user/unbindStudent";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // Unlike setCurrChildV2, no school id is sent here, only the child user id and the test
        // student id.
        params.addFormDataPart("childUserId", childUserId);
        params.addFormDataPart("testStudentId", testStudentId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // On success the profile is reloaded, so childs is rebuilt from the server's list.
                if (jsonObject.getString("status").equals("0")) {
                    getUserInfo();
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    //初始dialog
    public void initChangeAccountDialog() {
        //自定义布局,即我们要使用的dialog样式
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.layout_change_acount_dialog, null);
        // Built with MyChooseDialogStyle and closable by back or by a touch outside.
        changeAccountDialog = new Dialog(getContext(), R.style.MyChooseDialogStyle);
        //点击外部可取消
        changeAccountDialog.setCancelable(true);
        changeAccountDialog.setCanceledOnTouchOutside(true);
        //设置要显示的view
        changeAccountDialog.setContentView(menuView, new LinearLayout.LayoutParams(changeAccountDiaLogWidth, -2));
        //窗口的大小
        Window window = changeAccountDialog.getWindow();
        // The content view is laid out at changeAccountDiaLogWidth with a height of -2, which
        // equals WRAP_CONTENT. The window is also set to wrap its content, so it sizes itself to
        // that view.
        WindowManager.LayoutParams lp = window.getAttributes();
        //根据自定义布局设置窗口大小
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //居中显示(默认居中)
        window.setGravity(Gravity.CENTER);
        //设置属性
        window.setAttributes(lp);

        //学生
        LinearLayout llChooseStudent = (LinearLayout) menuView.findViewById(R.id.ll_choose_student);
        //家长
        LinearLayout llChooseParent = (LinearLayout) menuView.findViewById(R.id.ll_choose_patriarch);
        //老师
        LinearLayout llChooseTeacher = (LinearLayout) menuView.findViewById(R.id.ll_choose_teacher);
        //设置当前的账号
        ImageView imgChoosePatriarch = (ImageView) menuView.findViewById(R.id.img_choose_patriarch);

        // Marks the parent entry with the green check as the identity currently in use.
        imgChoosePatriarch.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.gou_lv));

        // The saved tokens for each identity are read from the preferences file named by
        // Constants.LoginType.KEY.
        final SharedPreferences mySharedPreferences = activity.
                getSharedPreferences(Constants.LoginType.KEY, Activity.MODE_PRIVATE);
        llChooseStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountDialog.dismiss();
                // A missing or empty student token means there is no saved session, so the user is
                // sent to identity selection in a fresh task; otherwise login exchanges the token
                // for a session.
                String token = mySharedPreferences.getString(Constants.LoginType.STUDENT_TOKEN, "");
                if (token.equals("")) {
                    //获取不到切换到登陆界面
                    Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                    // NEW_TASK combined with CLEAR_TASK removes the current activities, so back
                    // does not return to this parent screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                } else {
                    //获取直接去登陆
                    login(token);
                }


            }
        });

        llChooseTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountDialog.dismiss();
                // Same rule as for the student entry, using the teacher token and teacherLogin.
                String token = mySharedPreferences.getString(Constants.LoginType.TEACHER_TOKEN, "");
                if (token.equals("")) {
                    //获取不到切换到登陆界面
                    Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                } else {
                    teacherLogin(token);
                }


            }
        });
    }

    /**
     * 获取用户信息
     * 跳转主页
     */
    private void login(final String token) {
        // The loading dialog is hidden in both callbacks before navigating away.
        showLoadDialog();
        String url = "https://api.edu-app.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(PatriarchAccountFragment.this);
        params.addFormDataPart("token", token);
        params.addFormDataPart("login", "token");

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                cancelLoadDialog();

                // On status "0" the returned userId, identity, bindSchoolNum and token are written
                // to the "user" preferences; commit writes them synchronously before the next
                // screen is started.
                if (jsonObject.getString("status").equals("0")) {

                    //存储当前身份
                    SharedPreferences mySharedPreferences = activity.
                            getSharedPreferences("user", Activity.MODE_PRIVATE);

                    //实例化SharedPreferences.Editor对象
                    SharedPreferences.Editor editor = mySharedPreferences.edit();

                    //保存下来
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", jsonObject.getJSONObject("data").getString("token"));

                    editor.commit();

                    //默认是身份home页
                    if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

                    } else {
                        Intent intent = new Intent(activity, PatriarchHomeActivity.class);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

                    }

                } else {
                    // A non-zero status is handled like the network failure below: the user goes
                    // to identity selection in a cleared task.
                    Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
            }
        });
    }

    //老师
    private void teacherLogin(String token) {

        showLoadDialog();
        String url = "https://api.edu-app.example/teacher/index/login";
        ArrayMap<String, String> params = new ArrayMap<>();
        // The only parameters are loginType "3" and the saved teacher token.
        params.put("loginType", "3");
        params.put("token", token);
        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonObject result) {
                // A null account_type falls back to 0 for Global.user; otherwise the string is
                // parsed, so "1" becomes 1. The string itself is stored and compared below.
                String accountType = result.get("account_type").getAsString();
                Global.user.setAccountType(accountType == null ? 0 : Integer.parseInt(accountType));
                //存储当前身份
                SharedPreferences mySharedPreferences = activity.
                        getSharedPreferences("user", Activity.MODE_PRIVATE);

                //实例化SharedPreferences.Editor对象
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                String token = result.get("token").getAsString();
                String avatar = result.get("image_url").getAsString();
                //保存下来
                editor.putString("accountType", accountType);
                // The teacher session is saved as identity "3" with the new token and avatar, and
                // both are also copied into Global.user.
                editor.putString("identity", "3");
                editor.putString("token", token);
                editor.putString("image_url", avatar);
                Global.user.setToken(token);
                Global.user.setAvatar(avatar);
                editor.commit();

                Intent intent = new Intent(activity, TeacherActivity.class);
                intent.putExtra("account_type", accountType);
                // Account type "1" gets a grade list: each id in greadList becomes an unchecked
                // GradeEntity whose display value comes from FormatUtils.formatGrade, sent as a
                // Serializable ArrayList. Other types get single grade, class and subject strings,
                // with "class" passed as the class_number extra.
                if (accountType.equals("1")) { //校长,显示年级
                    if (result.get("greadList").getAsJsonArray() != null) {
                        JsonArray list = result.get("greadList").getAsJsonArray();
                        List<GradeEntity> greadList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            GradeEntity entity = new GradeEntity();
                            entity.setId(list.get(i).getAsString());
                            entity.setIs_checked(false);
                            entity.setValue(FormatUtils.formatGrade(list.get(i).getAsString()));
                            greadList.add(entity);
                        }
                        intent.putExtra("greadList", (Serializable) greadList);
                    }
                } else { //老师或主任根据职称，获取年纪、班级、科目
                    intent.putExtra("gread", result.get("gread").getAsString());
                    intent.putExtra("class_number", result.get("class").getAsString());
                    intent.putExtra("subject", result.get("subject").getAsString());
                }
                intent.putExtra("true_name", result.get("name").getAsString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            // Any failure sends the user back to identity selection in a cleared task instead of
            // staying on this page.
            @Override
            public void onFailed(int code, String msg, String url) {
                Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
            }
        });
    }

    //退出登录
    private void exit() {

        showLoadDialog();
        String url = "https://api.edu-app.example/login/login/logout";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        String token = SharePreferenceUtils.getSharePreference(getActivity(), "token");
        params.addFormDataPart("token", token);
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // The success path does not check status. Once the server answers, and likewise on
                // failure below, the stored preferences are cleared, identity selection is opened
                // and the host activity is finished, so the device logs out either way.
                cancelLoadDialog();
                //先清空保存的东西
                SharePreferenceUtils.clearSharePreference(getActivity());
                //跳转
                Intent intentSelectIdentity = new Intent(getActivity(), SelectIdentityV5Activity.class);
                getActivity().startActivity(intentSelectIdentity);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                getActivity().finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Mirrors the success path, so a network error still ends the local session.
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                //先清空保存的东西
                SharePreferenceUtils.clearSharePreference(getActivity());
                //跳转
                Intent intentSelectIdentity = new Intent(getActivity(), SelectIdentityV5Activity.class);
                getActivity().startActivity(intentSelectIdentity);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                getActivity().finish();

            }
        });
    }

    /**
     * Reloads the profile each time the fragment is shown again after being hidden, which picks up
     * changes such as a child added or renamed on another screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
        }

    }

    @Subscribe
    public void onEventMainThread(DefaultSchoolChangedEvent event) {
        getUserInfo();
    }
}
