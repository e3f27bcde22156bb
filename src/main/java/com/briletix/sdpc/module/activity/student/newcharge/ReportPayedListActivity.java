/*
 * Lists the time-period report packages returned by the server and lets the user tick subjects
 * within the selected package before going on to the order screen. start reads an optional report
 * id, builds three adapters over shared lists, then initData posts the request and fills timeDatas
 * with every package. It seeds datas (subject prices) and saleDatas (discount tiers) from the
 * first package. curIndex is the shared selection: a TimeAdapter click moves it and refills datas
 * and saleDatas from that package, getChoosedList reads the ticked subjects of the package at
 * curIndex, and the checkout button hands that package onward. A WXEvent either closes the screen
 * or clears everything and reloads.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.newcharge.DiscountModel;
import com.briletix.sdpc.bean.entity.newcharge.PackagePriceModel;
import com.briletix.sdpc.bean.entity.newcharge.PayPrePackageFather;
import com.briletix.sdpc.bean.entity.newcharge.PayPrePackageModel;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.utils.DateTimeUtil;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 已购报告购买界面
 *
 */

public class ReportPayedListActivity extends BaseActivity {
  /**
   * Bundle keys under which the school name and the chosen package are handed to
   * OrderDetailPayedActivity.
   */
  public static final String SCHOOL_NAME = "ReportPayedListActivity.schoolName";
  public static final String CHOOSED_REPORT = "ReportPayedListActivity.choosedlist";
  @BindView(R.id.ll_error)
  LinearLayout llError;
  @BindView(R.id.txt_error)
  TextView txtError;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.rl_right)
  RelativeLayout rlRight;
  @BindView(R.id.list_sale)
  NoscrollGridView listSale;
  @BindView(R.id.rl_youhui)
  RelativeLayout rlYouhui;
  @BindView(R.id.list_time)
  RecyclerView listTime;
  @BindView(R.id.list_report_price)
  ListView listReportPrice;
  @BindView(R.id.txt_to_balance)
  TextView txtToBalance;
  @BindView(R.id.rl_sale)
  RelativeLayout rlSale;
  /**
   * Null when the intent carries no report id; this decides both whether the request includes
   * appReportId and whether a WXEvent finishes or reloads the screen.
   */
  private String appReportId;
  private BasicAdapter adapter;
  private BasicAdapter saleAdapter;
  private TimeAdapter timeAdapter;
  /**
   * Subject price rows of the package being shown; the adapter renders this exact list, so it is
   * refilled in place and never reassigned.
   */
  List<PackagePriceModel> datas = new ArrayList<PackagePriceModel>();
  /**
   * Every package from the last load, addressed by curIndex.
   */
  List<PayPrePackageModel> timeDatas = new ArrayList<PayPrePackageModel>();
  /**
   * Discount tiers of the package being shown, refilled in place like datas.
   */
  List<DiscountModel> saleDatas = new ArrayList<DiscountModel>();
  private TextView helpContentTv;
  Dialog helpDialog;
  /**
   * Index into timeDatas of the selected package; 0 means the first package is selected after each
   * load.
   */
  public int curIndex = 0;
  public int lastIndex = 0;
  private String schoolName;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_report_payed_list;
  }

  @Override
  protected void start() {
    appReportId = getIntent().getStringExtra("reportId");
    title.setText("购买测评报告");
    // Adapters must exist before initData runs, because its success callback calls
    // notifyDataSetChanged on all three.
    initAdapter();
    initData();
  }

  @OnClick(R.id.txt_to_balance)
  public void onViewClicked() {
    Intent intent = new Intent(activity, OrderDetailPayedActivity.class);
    // getChoosedList counts only ticked rows of the package at curIndex, so an empty result blocks
    // navigation with a toast.
    if (getChoosedList().size() == 0) {
      showToast("请选择科目");
      return;
    }
    Bundle data = new Bundle();
    // The whole package object at curIndex travels as a Serializable; the ticked subjects are not
    // passed as a separate list.
    data.putSerializable(CHOOSED_REPORT, timeDatas.get(curIndex));
    data.putString(SCHOOL_NAME, schoolName);
    intent.putExtras(data);
    startActivity(intent);
  }

  @OnClick(R.id.rl_right)
  public void onViewClickedRight() {
    // helpDialog is built only after a load returns at least one package, which is also when
    // rlRight is made visible; before that a tap does nothing.
    if (helpDialog != null) {
      helpDialog.show();
    }
  }

  /**
   * Wires a vertical ListView of subject prices with a footer, a horizontal RecyclerView of
   * packages and a grid of discount tiers. Each adapter keeps a reference to its list field, so
   * later code must mutate these lists rather than replace them.
   */
  public void initAdapter() {
    View v = LayoutInflater.from(activity).inflate(R.layout.layout_listbottom, null);
    // The footer is added before setAdapter, which ListView required on older platform versions.
    listReportPrice.addFooterView(v);
    LinearLayoutManager lm = new LinearLayoutManager(activity);
    lm.setOrientation(LinearLayoutManager.HORIZONTAL);
    listTime.setLayoutManager(lm);
    adapter = new BasicAdapter<PackagePriceModel>(activity, datas, R.layout.item_payed_detail) {
      @Override
      protected void render(
          final com.briletix.sdpc.view.basicadapter.ViewHolder holder,
          final PackagePriceModel item,
          int position) {
        TextView txtPrice = (TextView) holder.getSubView(R.id.txt_price);
        final ImageView imgSelect = (ImageView) holder.getSubView(R.id.img_select);
        holder.setText(R.id.txt_title, FormatUtils.formatSubject(item.getSubject()));
        // A price of "-1" marks a subject already bought: the price text shows a bought label in
        // its selected style and the tick icon is hidden.
        if (!item.getPrice().equals("-1")) {
          txtPrice.setText("¥ " + item.getPrice());
          txtPrice.setSelected(false);
          imgSelect.setVisibility(View.VISIBLE);
        } else {
          txtPrice.setText("已购买");
          txtPrice.setSelected(true);
          imgSelect.setVisibility(View.INVISIBLE);
        }

        // The icon mirrors the model flag on every bind, so recycled rows never keep a stale tick.
        if (item.isSelected()) {
          imgSelect.setSelected(true);
        } else {
          imgSelect.setSelected(false);
        }
        // A tap flips the flag stored on the model and redraws the whole list; that stored flag is
        // what getChoosedList and checkout later rely on.
        holder.onClick(
            R.id.item_parent,
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (item.isSelected()) {

                  item.setSelected(false);
                } else {

                  item.setSelected(true);
                }
                adapter.notifyDataSetChanged();
              }
            });
      }
    };

    saleAdapter =
        new BasicAdapter<DiscountModel>(activity, saleDatas, R.layout.item_txt) {
          @Override
          protected void render(
              com.briletix.sdpc.view.basicadapter.ViewHolder holder, DiscountModel item, int position) {
            if (item.getDiscount() != null) {
              // The discount string is an integer in tenths, so "85" becomes 8.5 and "8" becomes
              // 0.8 before formatting; a non-integer string makes parseInt throw
              // NumberFormatException.
              double saleF = Integer.parseInt(item.getDiscount()) * 0.1;
              // Even positions other than the last end with a comma, while odd positions and the
              // last one do not. With four tiers, 0 and 2 get the comma. With three, only 0 does,
              // since 2 is last.
              if (position % 2 == 0) {
                if (position != saleDatas.size() - 1) {
                  holder.setText(
                      R.id.txt_sale,
                      "满"
                          + item.getSubjectNum()
                          + "科打"
                          + FormatUtils.formatDoubleOnePoint(saleF)
                          + "折"
                          + ",");
                } else {
                  holder.setText(
                      R.id.txt_sale,
                      "满"
                          + item.getSubjectNum()
                          + "科打"
                          + FormatUtils.formatDoubleOnePoint(saleF)
                          + "折");
                }
              } else {
                holder.setText(
                    R.id.txt_sale,
                    "满"
                        + item.getSubjectNum()
                        + "科打"
                        + FormatUtils.formatDoubleOnePoint(saleF)
                        + "折");
              }
            }
          }
        };
    timeAdapter = new TimeAdapter();

    listSale.setAdapter(saleAdapter);
    listReportPrice.setAdapter(adapter);

    listTime.setAdapter(timeAdapter);
  }

  /**
   * Builds the payment-note dialog once, 300dp wide and centred, with its text chosen by the type
   * of the package at curIndex; timeDatas must be non-empty when it is called.
   */
  private void initHelpDialog() {
    getContent(timeDatas.get(curIndex).getType());

    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_student_report_tips, null);
    helpDialog = new Dialog(activity, R.style.MyChooseDialogStyle);
    helpDialog.setCancelable(true);
    helpDialog.setCanceledOnTouchOutside(true);

    // -2 is LayoutParams.WRAP_CONTENT, so the height follows the text.
    helpDialog.setContentView(
        view, new LinearLayout.LayoutParams(ResourcesUtils.getDimen(activity, R.dimen.dp300), -2));
    Window window = helpDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setGravity(Gravity.CENTER);
    window.setAttributes(lp);
    TextView title_tv = (TextView) view.findViewById(R.id.title);
    helpContentTv = (TextView) view.findViewById(R.id.content);
    TextView submit_action_tv = (TextView) view.findViewById(R.id.submit_action);
    final ImageView cancel_action = (ImageView) view.findViewById(R.id.cancel_action);
    helpContentTv.setText(getContent(timeDatas.get(curIndex).getType()));
    helpContentTv.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
    title_tv.setText("【付费说明】");
    submit_action_tv.setText("已了解");
    // With the close icon hidden, the dialog is left through the confirm text, the back key or a
    // tap outside, since it is cancelable.
    cancel_action.setVisibility(View.GONE);

    submit_action_tv.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Dismissing keeps the instance, so later loads and package clicks only swap its text
            // through helpContentTv.
            helpDialog.dismiss();
          }
        });
  }

  /**
   * Type "1" gives the note covering offline school exams only, "2" the note covering online
   * practice only, and any other non-null value the note covering both; null gives an empty
   * string.
   */
  private String getContent(String type) {
    String content = "";
    if (type != null) {
      if (type.equals("1")) {
        content =
            " 您购买的包时段服务仅包含学校线下组织考试生成的测评报告（群体测报告）,使用学校的在线卷库自主练习生成的测评报告不包含在其中。";
      } else if (type.equals("2")) {
        content =
            "您购买的包时段服务仅包含使用学校的在线卷库自主练习生成的测评报告（即时测报告）,学校线下组织考试生成的测评报告不包含在其中。";
      } else {
        content =
            " 您购买的包时段服务包含学校线下组织考试生成的测评报告（群体测报告）以及课外自主练习生成的测评报告（即时测报告）。";
      }
    }
    return content;
  }

  /**
   * Shows the loading dialog and posts to the package endpoint, adding appReportId only when
   * present. On success it appends to the shared lists and refreshes all three adapters; on
   * failure it shows the server message in the error area.
   */
  public void initData() {
    showLoadDialog();
    String url = "https://app.api.example/pay/index/prePackage";
    ArrayMap<String, String> params = new ArrayMap<>();
    if (appReportId != null) {
      params.put("appReportId", appReportId);
    }
    Api.getApi()
        .post(
            url,
            this,
            params,
            new RequestHandler<PayPrePackageFather>(PayPrePackageFather.class) {
              @Override
              public void onStart() {}

              @Override
              public void onCompleted() {
                 cancelLoadDialog();
              }

              @Override
              public void onSuccess(PayPrePackageFather model) {
                // A null body is shown as an empty-data error and leaves the lists untouched.
                if (model == null) {
                  llError.setVisibility(View.VISIBLE);
                  txtError.setText("没有数据");
                } else {
                  schoolName = model.getSchoolName();
                  if (model.getInfo() != null) {
                    timeDatas.addAll(model.getInfo());
                    // Subjects and discounts come from the first package to match curIndex 0; the
                    // isEmpty and null checks keep an empty or null-headed info list from
                    // throwing.
                    if (!model.getInfo().isEmpty()
                        && model.getInfo().get(0) != null
                        && model.getInfo().get(0).getPackagePrice() != null) {
                      datas.addAll(model.getInfo().get(0).getPackagePrice());
                    }

                    if (!model.getInfo().isEmpty()
                        && model.getInfo().get(0) != null
                        && model.getInfo().get(0).getDiscount() != null) {
                      saleDatas.addAll(model.getInfo().get(0).getDiscount());
                    }
                  }
                  if (saleDatas.size() == 0) {
                    rlSale.setVisibility(View.GONE);
                  } else {
                    rlSale.setVisibility(View.VISIBLE);
                  }
                  // On the first non-empty load the dialog is built. Later loads only refresh its
                  // text for the current package. Either way the help button is revealed.
                  if (timeDatas.size() != 0) {
                    if (helpDialog == null) {
                      initHelpDialog();
                    } else {
                      helpContentTv.setText(getContent(timeDatas.get(curIndex).getType()));
                    }
                    rlRight.setVisibility(View.VISIBLE);
                  }
                  adapter.notifyDataSetChanged();
                  saleAdapter.notifyDataSetChanged();
                  timeAdapter.notifyDataSetChanged();
                }
              }

              @Override
              public void onFailed(int code, String msg, String des) {
                llError.setVisibility(View.VISIBLE);
                txtError.setText(msg);
              }
            });
  }

  /**
   * Collects the ticked subject rows of the package at curIndex, in list order. It returns an
   * empty list when curIndex is outside timeDatas or the package has no price rows. For example,
   * rows [A ticked, B not, C ticked] give [A, C].
   */
  public List<PackagePriceModel> getChoosedList() {

    List<PackagePriceModel> list = new ArrayList<PackagePriceModel>();
    if (curIndex < timeDatas.size()
        && timeDatas.get(curIndex).getPackagePrice() != null
        && timeDatas.get(curIndex).getPackagePrice().size() != 0) {
      for (int i = 0; i < timeDatas.get(curIndex).getPackagePrice().size(); i++) {
        if (timeDatas.get(curIndex).getPackagePrice().get(i).isSelected()) {
          list.add(timeDatas.get(curIndex).getPackagePrice().get(i));
        }
      }
    }
    return list;
  }

  /**
   * When opened for a specific report, the screen closes. Otherwise it clears the lists and
   * the index and reloads, because initData only appends.
   */
  @Subscribe
  public void onEventMainThread(WXEvent event) {
    if(appReportId!=null){
      finish();
    }else {
      timeDatas.clear();
      datas.clear();
      saleDatas.clear();
      // Resetting the index keeps getChoosedList, the highlight and the help text pointing at the
      // first package of the reloaded data.
      curIndex = 0;
      adapter.notifyDataSetChanged();
      saleAdapter.notifyDataSetChanged();
      timeAdapter.notifyDataSetChanged();
      initData();
    }

  }

  /**
   * Renders timeDatas directly as a horizontal strip and draws the item at curIndex as selected;
   * getItemCount follows timeDatas, so clearing that list empties the strip.
   */
  class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

    @Override
    public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(activity).inflate(R.layout.item_baoshiduan, parent, false);
      ViewHolder viewHolder = new ViewHolder(view);
      viewHolder.txtType = (TextView) view.findViewById(R.id.txt_type);
      viewHolder.txtDate = (TextView) view.findViewById(R.id.txt_time);
      viewHolder.parent = (LinearLayout) view.findViewById(R.id.item_parent);
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(TimeAdapter.ViewHolder holder, final int position) {
      if (position == curIndex) {
        holder.parent.setSelected(true);
      } else {
        holder.parent.setSelected(false);
      }
      holder.txtType.setText(timeDatas.get(position).getName());

      // Shows the package period as "(begin~end)", with both timestamps formatted by DateTimeUtil.
      holder.txtDate.setText(
          "("
              + DateTimeUtil.timeStampToDate(timeDatas.get(position).getBeginTime())
              + "~"
              + DateTimeUtil.timeStampToDate(timeDatas.get(position).getEndTime())
              + ")");
      // Selecting a package moves curIndex to the bind-time position and refills datas and
      // saleDatas from that package. It also updates the help text, resizes the discount grid and
      // redraws all three lists so the highlight moves.
      holder.parent.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              curIndex = position;
              saleDatas.clear();
              datas.clear();
              helpContentTv.setText(getContent(timeDatas.get(curIndex).getType()));
              if (timeDatas.get(curIndex) != null && timeDatas.get(curIndex).getDiscount() != null) {
                saleDatas.addAll(timeDatas.get(curIndex).getDiscount());
              }
              if (timeDatas.get(curIndex) != null
                  && timeDatas.get(curIndex).getPackagePrice() != null) {
                datas.addAll(timeDatas.get(curIndex).getPackagePrice());
                // Every subject of the newly chosen package starts unticked, so ticks made in
                // another visit to it do not carry over to checkout.
                if(datas.size()!=0){
                  for(PackagePriceModel packagePriceModel:datas){
                    packagePriceModel.setSelected(false);
                  }
                }
              }
              if (saleDatas.size() == 0) {
                rlSale.setVisibility(View.GONE);
              } else {
                rlSale.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams paramsSale =
                        (LinearLayout.LayoutParams) listSale.getLayoutParams();
                // Two tiers or fewer get a 22dp grid height, three or more get 44dp.
                if (saleDatas.size() <= 2) {
                  paramsSale.height = ResourcesUtils.getDimen(activity, R.dimen.dp22);
                } else {
                  paramsSale.height = ResourcesUtils.getDimen(activity, R.dimen.dp44);
                }

                listSale.setLayoutParams(paramsSale);
              }

              adapter.notifyDataSetChanged();
              saleAdapter.notifyDataSetChanged();
              timeAdapter.notifyDataSetChanged();
            }
          });
    }

    @Override
    public int getItemCount() {
      return timeDatas.size();
    }

    /**
     * Its fields are filled in onCreateViewHolder rather than in the constructor, so a holder is
     * complete only after that method returns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
      TextView txtType;
      TextView txtDate;
      LinearLayout parent;

      public ViewHolder(View itemView) {
        super(itemView);
      }
    }
  }
}
