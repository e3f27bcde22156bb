/*
 * Shows a paged list of the student's reports fetched by form POST, with a side drawer for
 * filtering them by grade and subject. Taps on the filter views change the gread and subject
 * strings and the checked and clickable flags held in gradeList and subjectList. setGradeStatus
 * and setSubjectStatus then repaint every filter view from those flags. Submit, pull-to-refresh
 * and the subscribed events all go through refreshData, which resets paging and clears the rows
 * before fetching page one, while scrolling to the end fetches the next page. Every request
 * captures requestSeq when it is sent, and a reply is dropped if the counter has moved since, so
 * pages from an older query never land in a reset list.
 */
package com.briletix.sdpc.module.fragment.student;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.bean.entity.ReportEntity;
import com.briletix.sdpc.bean.entity.SubjectEntity;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.event.HomeTestChangedEvent;
import com.briletix.sdpc.event.ReportRefreshEvent;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.module.adapter.ReportListAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

public class ReportListFragment extends BaseFragment implements View.OnClickListener {

	private static final int REFRESH_COMPLETE = 0X110;
	/**
	 * Pull-to-refresh wrapper; the plain ListView inside it is fetched into actualListView, and
	 * that inner list is what gets the footer, adapter and item and scroll listeners.
	 */
	@BindView(R.id.report_lv) PullToRefreshListView report_lv;
	private ReportListAdapter adapter;
	/**
	 * Inflated in initFooter and added to the list as its last row; it must exist before
	 * initPullToRefreshListView runs.
	 */
	private View footView;
	@BindView(R.id.title) TextView title;
	@BindView(R.id.drawerLayout) DrawerLayout drawerLayout;
	@BindView(R.id.id_drawer) LinearLayout id_drawer;
	@BindView(R.id.right_icon) ImageView right_icon;

	/**
	 * Grade filter sent as the gread form field; grade taps set it to "3" through "12", and all_tv
	 * puts it back to the empty string it starts with.
	 */
	private String gread = "";
	/**
	 * Subject filter sent as the subject form field; subject taps set it to "1" through "9", and
	 * all_tv empties it.
	 */
	private String subject = "";
	/**
	 * Selection state for the grade views, matched by index in switchGrade: index 0 drives
	 * grade_3_tv and index 9 drives grade_12_tv.
	 */
	private List<GradeEntity> gradeList = new ArrayList<GradeEntity>();
	/**
	 * Selection state for the subject views, matched by index in switchSubject: index 0 drives
	 * subject_1_tv and index 8 drives subject_9_tv.
	 */
	private List<SubjectEntity> subjectList = new ArrayList<SubjectEntity>();
	/**
	 * Rows shown by the adapter, which is built on this same list object. Each page's rows are
	 * appended to it, and it is emptied only in refreshData.
	 */
	private List<ReportEntity> testPaperResponseList = new ArrayList<ReportEntity>();
	@BindView(R.id.grade_3_tv) TextView grade_3_tv;
	@BindView(R.id.grade_4_tv) TextView grade_4_tv;
	@BindView(R.id.grade_5_tv) TextView grade_5_tv;
	@BindView(R.id.grade_6_tv) TextView grade_6_tv;
	@BindView(R.id.grade_7_tv) TextView grade_7_tv;
	@BindView(R.id.grade_8_tv) TextView grade_8_tv;
	@BindView(R.id.grade_9_tv) TextView grade_9_tv;
	@BindView(R.id.grade_10_tv) TextView grade_10_tv;
	@BindView(R.id.grade_11_tv) TextView grade_11_tv;
	@BindView(R.id.all_tv) TextView all_tv;
	@BindView(R.id.grade_12_tv) TextView grade_12_tv;
	@BindView(R.id.subject_1_tv) TextView subject_1_tv;
	@BindView(R.id.subject_2_tv) TextView subject_2_tv;
	@BindView(R.id.subject_3_tv) TextView subject_3_tv;
	@BindView(R.id.subject_4_tv) TextView subject_4_tv;
	@BindView(R.id.subject_5_tv) TextView subject_5_tv;
	@BindView(R.id.subject_6_tv) TextView subject_6_tv;
	@BindView(R.id.subject_7_tv) TextView subject_7_tv;
	@BindView(R.id.subject_8_tv) TextView subject_8_tv;
	@BindView(R.id.subject_9_tv) TextView subject_9_tv;
	@BindView(R.id.submit_tv) TextView submit_tv;
	/**
	 * Runs the delayed load-more; refreshData removes everything queued on it so a pending
	 * next-page load cannot fire after a reset.
	 */
	Handler handler = new Handler();

	private LinearLayout load_more;
	private ProgressBar progressBar1;
	/**
	 * Page number sent with each request, starting at 1. Load-more increments it before fetching,
	 * refreshData resets it, and a failed page load rolls it back.
	 */
	private int pageNo = 1;
	/**
	 * Gate for load-more. It is cleared as soon as a load-more is queued, so only one can be
	 * pending. It is set again when a full page arrives, when a later page fails, or in
	 * refreshData.
	 */
	private boolean canload = true;
	/**
	 * Not sent to the server; it is only compared with the returned row count. A page of 20 rows
	 * means more may follow, while a page of 13 ends paging.
	 */
	private int pageSize = 20;
	/**
	 * Query generation. refreshData bumps it, and each callback compares it with the value
	 * captured when its request was sent.
	 */
	private int requestSeq = 0;
	@BindView(R.id.no_data_ll) LinearLayout no_data_ll;

	/**
	 * Puts the tag under the key "tag" in the argument bundle of a new fragment.
	 */
	public static ReportListFragment newInstance(String tag) {
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		ReportListFragment fragment = new ReportListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.tab_2;
	}

	/**
	 * Order matters here. The footer is inflated before initPullToRefreshListView adds it, and the
	 * adapter is built before it is set on the list and before any response calls
	 * notifyDataSetChanged on it. The first page is requested last, with both filters empty.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void start() {
		title.setText("个人报告");
		initGradeList();
		initSubjectList();
		initFooter();
		adapter = new ReportListAdapter(getActivity(), testPaperResponseList);
		bindClickListener();
		initGradeList();
		initPullToRefreshListView();
		getReportList();
	}

	/**
	 * The no-op listener makes the footer view itself clickable, so a tap on it is taken by the
	 * footer instead of reaching the list's item listener, whose position lookup expects a data
	 * row.
	 */
	private void initFooter() {
		footView = getActivity().getLayoutInflater().inflate(
				R.layout.load_more, null);
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		load_more = (LinearLayout) footView.findViewById(R.id.foot);
		progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
	}

	/**
	 * Appends ten new entries per call without clearing first, so every call grows the list by
	 * ten. Their initial flags are whatever GradeEntity defaults to.
	 */
	private void initGradeList() {
		for (int i = 0; i < 10; i++) {
			GradeEntity grade_response = new GradeEntity();
			gradeList.add(grade_response);
		}
	}

	/**
	 * Appends nine new subject entries, one for each subject view, with SubjectEntity's default
	 * flags.
	 */
	private void initSubjectList() {
		for (int i = 0; i < 9; i++) {
			SubjectEntity subject_response = new SubjectEntity();
			subjectList.add(subject_response);
		}
	}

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
	 * Puts all ten grade views back to the default look: clickable, gray text and gray outline.
	 * setGradeStatus can then restyle only the flagged views; without this reset, a view selected
	 * or disabled earlier would keep that look.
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

		grade_3_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_4_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_5_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_6_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_7_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_8_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_9_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_10_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_11_tv.setTextColor(getResources().getColor(R.color.gray_666));
		grade_12_tv.setTextColor(getResources().getColor(R.color.gray_666));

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
	 * Same reset as refreshGradeCheckedView, applied to the nine subject views before
	 * setSubjectStatus repaints them.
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

		subject_1_tv.setTextColor(getResources().getColor(R.color.gray_666));
		subject_2_tv.setTextColor(getResources().getColor(R.color.gray_666));
		subject_3_tv.setTextColor(getResources().getColor(R.color.gray_666));
		subject_4_tv.setTextColor(getResources().getColor(R.color.gray_666));
		subject_5_tv.setTextColor(getResources().getColor(R.color.gray_666));
		subject_6_tv.setTextColor(getResources().getColor(R.color.gray_666));
		subject_7_tv.setTextColor(getResources().getColor(R.color.gray_666));
		subject_8_tv.setTextColor(getResources().getColor(R.color.gray_666));
		subject_9_tv.setTextColor(getResources().getColor(R.color.gray_666));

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
	 * Toggles the filter drawer: closes it if it is open, otherwise opens it.
	 */
	@OnClick(R.id.right_icon)
	public void controlDrawer() {
		if (drawerLayout.isDrawerOpen(id_drawer)) {
			drawerLayout.closeDrawer(id_drawer);
		} else {
			drawerLayout.openDrawer(id_drawer);
		}
	}

	private void initPullToRefreshListView() {
		report_lv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Abbreviated date and time of this pull, shown as the "last updated" text
						// in the pull header.
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Do work to refresh the list here.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshData();
							}
						}, 2000);
					}
				});

		// Only pulling down from the top is enabled; loading more at the bottom is done by the
		// scroll listener below.
		report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		report_lv
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {

					}
				});
		actualListView = report_lv.getRefreshableView();
		registerForContextMenu(actualListView);
		// The footer is added before setAdapter because older ListView versions accept footer
		// views only before an adapter is set.
		actualListView.addFooterView(footView);
		actualListView.setAdapter(adapter);

		// The list position runs one ahead of testPaperResponseList, so row 1 opens index 0.
		// Marking is_look "1" locally and notifying the adapter redraws the row as viewed without
		// a new request.
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						StudentReportActivity.class);
				intent.putExtra("reportId",
						testPaperResponseList.get(position - 1).getId());
				intent.putExtra("reportGread",
						testPaperResponseList.get(position - 1).getGread());
				intent.putExtra("reportSubject",
						testPaperResponseList.get(position - 1).getSubject());
				testPaperResponseList.get(position - 1).setIs_look("1");
				adapter.notifyDataSetChanged();
				startActivity(intent);
			}

		});
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs only when scrolling stops or starts while the last adapter position, the
				// footer row, is visible. canload must be true, which is never the case after a
				// short page.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& canload) {
					// Cleared at once, because several scroll-state changes can arrive during the
					// one-second delay and each would otherwise queue another page.
					canload = false;
					load_more.setVisibility(View.VISIBLE);
					progressBar1.setVisibility(View.VISIBLE);
					// Posted on the field handler so that a refreshData within this second cancels
					// the pending page load.
					handler.postDelayed(new Runnable() {
						public void run() {
							pageNo = pageNo + 1;
							getReportList();
						}
					}, 1000);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/**
	 * Posts the current grade and subject filters, the page number and the token read from shared
	 * preferences. On success the parsed rows are appended to the list, whether more pages exist
	 * is decided from the row count, and the spinners are hidden. On failure a later page is
	 * rolled back so it can be retried.
	 */
	private void getReportList() {
		String url = "https://api.testing-portal.example/student/report/reportList";
		OkHttpClient.Builder builder = BuilderProvider.getBuilder();
		RequestParams params = new RequestParams(this);
		// Captures the generation when the request is sent; a reply is compared with requestSeq
		// when it arrives, so a refresh in between makes it stale.
		final int seq = requestSeq;
		params.addFormDataPart("gread", gread);
		params.addFormDataPart("subject", subject);
		params.addFormDataPart("pageNo", pageNo);
		params.addFormDataPart("token",
				SharePreferenceUtils.getSharePreference(getActivity(), "token"));
		HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

			@Override
			protected void onSuccess(JSONObject jsonObject) {
				super.onSuccess(jsonObject);
				// A reply from before the last refreshData is ignored completely, spinners
				// included, because a newer request now owns the list and the spinners.
				if (seq != requestSeq) {
					return;
				}
				// A status of "0" is the only value treated as success; each element of data
				// becomes one ReportEntity field by field, with test_time formatted by
				// FormatUtils.stampToDateOne.
				if (jsonObject.getString("status").equals("0")) {
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						ReportEntity reportEntity = new ReportEntity();
						reportEntity.setGread(object.getString("gread"));
						reportEntity.setId(object.getString("id"));
						reportEntity.setReport_id(object
								.getString("report_id"));
						reportEntity.setReport_name(object
								.getString("report_name"));
						reportEntity.setSubject(object.getString("subject"));
						reportEntity.setIs_look(object.getString("is_look"));
						reportEntity.setIs_pay(object.getString("is_pay"));
						reportEntity.setMark(object.getString("mark"));
						reportEntity.setPayer_type(object
								.getString("payer_type"));
						reportEntity.setTest_time(FormatUtils
								.stampToDateOne(object.getString("test_time")));
						// Appended, not replaced: page 2 adds to the rows of page 1, and only
						// refreshData clears them.
						testPaperResponseList.add(reportEntity);
					}
					adapter.notifyDataSetChanged();
					// A full page means another may exist. With pageSize 20, a reply of 20 rows
					// re-enables load-more, while 0 to 19 rows stops it until the next
					// refreshData.
					if (jsonArray.size() == pageSize) {
						canload = true;
					} else {
						canload = false;
					}
					// The empty placeholder appears only when no rows exist at all after this
					// page, such as an empty first page.
					if (testPaperResponseList.size() == 0) {
						no_data_ll.setVisibility(View.VISIBLE);
					} else {
						no_data_ll.setVisibility(View.GONE);
					}
				} else {
					// For a non-zero status the placeholder is hidden and the rows, pageNo and
					// canload keep their current values.
					no_data_ll.setVisibility(View.GONE);
				}
				// Runs for every current-generation success, whatever the status: it ends the pull
				// spinner and hides the footer progress shown by load-more.
				report_lv.onRefreshComplete();
				load_more.setVisibility(View.GONE);
				progressBar1.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				if (seq != requestSeq) {
					return;
				}
				// A failed page 2 or later is rolled back and re-enabled, so the next scroll asks
				// for the same page again. For example, pageNo 3 fails, drops to 2, and the next
				// load-more sets it back to 3. A failed first page leaves the values that
				// refreshData set.
				if (pageNo > 1) {
					pageNo = pageNo - 1;
					canload = true;
				}
				// Placeholder shown only if nothing has been loaded, so a failed later page keeps
				// the rows already shown.
				no_data_ll.setVisibility(testPaperResponseList.size() == 0 ? View.VISIBLE
						: View.GONE);
				report_lv.onRefreshComplete();
				load_more.setVisibility(View.GONE);
				progressBar1.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Paints one view as selected (white text on the blue background) or unselected (gray text and
	 * gray outline), without changing whether it is clickable.
	 */
	private void setTextView(TextView tv, boolean is_checked) {
		if (is_checked) {
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
		} else {
			tv.setTextColor(getResources().getColor(R.color.gray_666));
			tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
		}

	}

	/**
	 * Taps only change filter state and styling; nothing is fetched until submit_tv closes the
	 * drawer and calls refreshData. A grade tap selects that grade and limits the subjects through
	 * a setSubjectView type. A subject tap selects that subject and limits the grades through a
	 * setGreadView type. For example, grade_7_tv sets gread "7", checks index 4, and calls
	 * setSubjectView(2), which disables subject_4_tv and subject_5_tv.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears both filters and restores every entry to unchecked and clickable; the repaint
		// after the switch then shows all views in the default look.
		case R.id.all_tv:
			gread = "";
			subject = "";
			resetGreadList();
			resetSubjectList();
			break;
		case R.id.submit_tv:
			drawerLayout.closeDrawer(id_drawer);
			refreshData();
			break;
		case R.id.grade_3_tv:
			gread = "3";
			setGreadList(0);
			setSubjectView(1);
			break;
		case R.id.grade_4_tv:
			gread = "4";
			setGreadList(1);
			setSubjectView(1);
			break;
		case R.id.grade_5_tv:
			gread = "5";
			setGreadList(2);
			setSubjectView(1);
			break;
		case R.id.grade_6_tv:
			gread = "6";
			setGreadList(3);
			setSubjectView(1);
			break;
		case R.id.grade_7_tv:
			gread = "7";
			setGreadList(4);
			setSubjectView(2);
			break;
		case R.id.grade_8_tv:
			gread = "8";
			setGreadList(5);
			setSubjectView(3);
			break;
		case R.id.grade_9_tv:
			gread = "9";
			setGreadList(6);
			setSubjectView(4);
			break;
		case R.id.grade_10_tv:
			gread = "10";
			setGreadList(7);
			setSubjectView(5);
			break;
		case R.id.grade_11_tv:
			gread = "11";
			setGreadList(8);
			setSubjectView(5);
			break;
		case R.id.grade_12_tv:
			gread = "12";
			setGreadList(9);
			setSubjectView(5);
			break;
		case R.id.subject_1_tv:
			subject = "1";
			setSubjectList(0);
			setGreadView(7);
			break;
		case R.id.subject_2_tv:
			subject = "2";
			setSubjectList(1);
			setGreadView(7);
			break;
		case R.id.subject_3_tv:
			subject = "3";
			setSubjectList(2);
			setGreadView(7);
			break;
		case R.id.subject_4_tv:
			subject = "4";
			setSubjectList(3);
			setGreadView(1);
			break;
		case R.id.subject_5_tv:
			subject = "5";
			setSubjectList(4);
			setGreadView(2);
			break;
		case R.id.subject_6_tv:
			subject = "6";
			setSubjectList(5);
			setGreadView(3);
			break;
		case R.id.subject_7_tv:
			subject = "7";
			setSubjectList(6);
			setGreadView(4);
			break;
		case R.id.subject_8_tv:
			subject = "8";
			setSubjectList(7);
			setGreadView(4);
			break;
		case R.id.subject_9_tv:
			subject = "9";
			setSubjectList(8);
			setGreadView(6);
			break;
		default:
			break;
		}
		// Both groups are repainted after every tap, including submit, because a tap in one group
		// can change which views in the other are clickable.
		setGradeStatus();
		setSubjectStatus();
	}

	/**
	 * Unchecks and re-enables every grade entry; used only by all_tv.
	 */
	private void resetGreadList() {
		for (GradeEntity entity : gradeList) {
			entity.setIs_checked(false);
			entity.setIs_clickable(true);
		}
	}

	/**
	 * Unchecks and re-enables every subject entry; used only by all_tv.
	 */
	private void resetSubjectList() {
		for (SubjectEntity entity : subjectList) {
			entity.setChecked(false);
			entity.setClickable(true);
		}
	}

	/**
	 * Leaves exactly one subject checked, the one at position, and does not touch any clickable
	 * flag.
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

	/**
	 * Resets all grade views first and then applies flags in order: checked (type 1), then not
	 * clickable (type 2). An entry that is both ends up drawn gray and unclickable, because the
	 * type 2 styling is applied last.
	 */
	private void setGradeStatus() {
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

	/**
	 * Same two-step repaint as setGradeStatus, for subjects; a checked subject that has also been
	 * disabled is drawn gray and unclickable.
	 */
	private void setSubjectStatus() {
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

	/**
	 * Type 1 paints the view at index i as selected (white on blue). Type 2 paints it disabled
	 * (white on gray) and stops it taking clicks. Any other index or type changes nothing, because
	 * the default branch does nothing.
	 */
	private void switchGrade(int i, int type) {
		switch (i) {
		case 0:
			if (type == 1) {
				grade_3_tv.setTextColor(getResources().getColor(R.color.white));
				grade_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_3_tv.setTextColor(getResources().getColor(R.color.white));
				grade_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_3_tv.setClickable(false);
			}
			break;
		case 1:
			if (type == 1) {
				grade_4_tv.setTextColor(getResources().getColor(R.color.white));
				grade_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_4_tv.setTextColor(getResources().getColor(R.color.white));
				grade_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_4_tv.setClickable(false);
			}
			break;
		case 2:
			if (type == 1) {
				grade_5_tv.setTextColor(getResources().getColor(R.color.white));
				grade_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_5_tv.setTextColor(getResources().getColor(R.color.white));
				grade_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_5_tv.setClickable(false);
			}
			break;
		case 3:
			if (type == 1) {
				grade_6_tv.setTextColor(getResources().getColor(R.color.white));
				grade_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_6_tv.setTextColor(getResources().getColor(R.color.white));
				grade_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_6_tv.setClickable(false);
			}
			break;
		case 4:
			if (type == 1) {
				grade_7_tv.setTextColor(getResources().getColor(R.color.white));
				grade_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_7_tv.setTextColor(getResources().getColor(R.color.white));
				grade_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_7_tv.setClickable(false);
			}
			break;
		case 5:
			if (type == 1) {
				grade_8_tv.setTextColor(getResources().getColor(R.color.white));
				grade_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_8_tv.setTextColor(getResources().getColor(R.color.white));
				grade_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_8_tv.setClickable(false);
			}
			break;
		case 6:
			if (type == 1) {
				grade_9_tv.setTextColor(getResources().getColor(R.color.white));
				grade_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_9_tv.setTextColor(getResources().getColor(R.color.white));
				grade_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_9_tv.setClickable(false);
			}
			break;
		case 7:
			if (type == 1) {
				grade_10_tv
						.setTextColor(getResources().getColor(R.color.white));
				grade_10_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_10_tv
						.setTextColor(getResources().getColor(R.color.white));
				grade_10_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_10_tv.setClickable(false);
			}
			break;
		case 8:
			if (type == 1) {
				grade_11_tv
						.setTextColor(getResources().getColor(R.color.white));
				grade_11_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_11_tv
						.setTextColor(getResources().getColor(R.color.white));
				grade_11_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_11_tv.setClickable(false);
			}
			break;
		case 9:
			if (type == 1) {
				grade_12_tv
						.setTextColor(getResources().getColor(R.color.white));
				grade_12_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				grade_12_tv
						.setTextColor(getResources().getColor(R.color.white));
				grade_12_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				grade_12_tv.setClickable(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Subject version of switchGrade, mapping index 0 to 8 onto subject_1_tv to subject_9_tv, with
	 * the same meanings for type 1 and type 2.
	 */
	private void switchSubject(int i, int type) {
		switch (i) {
		case 0:
			if (type == 1) {
				subject_1_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_1_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_1_tv
						.setTextColor(getResources().getColor(R.color.white));

				subject_1_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_1_tv.setClickable(false);
			}
			break;
		case 1:
			if (type == 1) {
				subject_2_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_2_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_2_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_2_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_2_tv.setClickable(false);
			}
			break;
		case 2:
			if (type == 1) {
				subject_3_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_3_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_3_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_3_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_3_tv.setClickable(false);
			}
			break;
		case 3:
			if (type == 1) {
				subject_4_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_4_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_4_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_4_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_4_tv.setClickable(false);
			}
			break;
		case 4:
			if (type == 1) {
				subject_5_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_5_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_5_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_5_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_5_tv.setClickable(false);
			}
			break;
		case 5:
			if (type == 1) {
				subject_6_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_6_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_6_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_6_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_6_tv.setClickable(false);
			}
			break;
		case 6:
			if (type == 1) {
				subject_7_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_7_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_7_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_7_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_7_tv.setClickable(false);
			}
			break;
		case 7:
			if (type == 1) {
				subject_8_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_8_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_8_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_8_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_8_tv.setClickable(false);
			}
			break;
		case 8:
			if (type == 1) {
				subject_9_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_9_tv
						.setBackgroundResource(R.drawable.blue_5_padding_bg);
			} else if (type == 2) {
				subject_9_tv
						.setTextColor(getResources().getColor(R.color.white));
				subject_9_tv
						.setBackgroundResource(R.drawable.gray_5_padding_bg);
				subject_9_tv.setClickable(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Leaves exactly one grade entry checked, the one at position; the other entries are unchecked
	 * and no clickable flag changes.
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
	 * Every subject is re-enabled first so restrictions from an earlier grade tap do not pile up,
	 * and then the subjects for this type are disabled. Type 1 (grades 3 to 6) disables indices 3
	 * to 8. Type 2 (grade 7) disables 3 and 4. Type 3 (grade 8) disables 4. Type 4 (grade 9)
	 * disables 5 and 8. Type 5 (grades 10 to 12) disables none. The subject checked flags are left
	 * unchanged.
	 */
	private void setSubjectView(int type) {
		for (SubjectEntity entity : subjectList) {
			entity.setClickable(true);
		}

		if (type == 1) {
			subjectList.get(3).setClickable(false);
			subjectList.get(4).setClickable(false);
			subjectList.get(5).setClickable(false);
			subjectList.get(6).setClickable(false);
			subjectList.get(7).setClickable(false);
			subjectList.get(8).setClickable(false);
		} else if (type == 2) {
			subjectList.get(3).setClickable(false);
			subjectList.get(4).setClickable(false);
		} else if (type == 3) {
			subjectList.get(4).setClickable(false);
		} else if (type == 4) {
			subjectList.get(5).setClickable(false);
			subjectList.get(8).setClickable(false);
		} else if (type == 5) {
			for (SubjectEntity entity : subjectList) {
				entity.setClickable(true);
			}
		}

	}

	/**
	 * Every grade is re-enabled first, and then the grades for this type are disabled. Types 1, 2,
	 * 3, 4 and 6 all disable indices 0 to 3 (grades 3 to 6). Type 1 also disables index 4, type 2
	 * indices 4 and 5, and types 3 and 6 index 6. Type 7 disables none. For example, subject_9_tv
	 * passes 6 and leaves grades 3 to 6 and grade 9 unclickable.
	 */
	private void setGreadView(int type) {
		for (GradeEntity entity : gradeList) {
			entity.setIs_clickable(true);
		}
		if (type == 1) {
			setGreadViewOne();
			gradeList.get(4).setIs_clickable(false);
		} else if (type == 2) {
			setGreadViewOne();
			gradeList.get(4).setIs_clickable(false);
			gradeList.get(5).setIs_clickable(false);
		} else if (type == 3) {
			setGreadViewOne();
			gradeList.get(6).setIs_clickable(false);
		} else if (type == 4) {
			setGreadViewOne();
		} else if (type == 6) {
			setGreadViewOne();
			gradeList.get(6).setIs_clickable(false);
		} else if (type == 7) {
			for (GradeEntity entity : gradeList) {
				entity.setIs_clickable(true);
			}
		}
	}

	/**
	 * Disables indices 0 to 3, which switchGrade maps to grade_3_tv through grade_6_tv.
	 */
	private void setGreadViewOne() {
		gradeList.get(0).setIs_clickable(false);
		gradeList.get(1).setIs_clickable(false);
		gradeList.get(2).setIs_clickable(false);
		gradeList.get(3).setIs_clickable(false);
	}

	/**
	 * The generation is bumped before anything else so any reply still in flight is discarded.
	 * Queued load-more runnables are removed, paging is reset to page 1, and the rows are cleared
	 * with the adapter told at once so it never draws from a list that changed under it. Only then
	 * is the new first page requested.
	 */
	private void refreshData() {
		requestSeq++;
		handler.removeCallbacksAndMessages(null);
		pageNo = 1;
		canload = true;
		testPaperResponseList.clear();
		adapter.notifyDataSetChanged();
		getReportList();
	}

	/**
	 * Inner ListView of report_lv, assigned in initPullToRefreshListView; null until that runs.
	 */
	ListView actualListView;

	/**
	 * Each of these four event handlers does a full refreshData with the current filters, so when
	 * one is delivered the list restarts from page 1 the same way a submit does.
	 */
	@Subscribe
	public void onEventMainThread(DefaultSchoolChangedEvent event) {
		refreshData();
	}

	@Subscribe
	public void onEventMainThread(ReportRefreshEvent event) {
		refreshData();
	}

	@Subscribe
	public void onEventMainThread(WXEvent event) {
		refreshData();
	}

	@Subscribe
	public void onEventMainThread(HomeTestChangedEvent event) {
		refreshData();
	}

	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	static final int MENU_DEMO = 3;

}
