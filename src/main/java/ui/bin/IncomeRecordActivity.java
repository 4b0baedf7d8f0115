/*
 * Lists one company's income records for a single month, with pull-to-refresh and paged load-more.
 * onCreate binds the views and reads the company extras, then setting up the date picker sets year
 * and month to the current month. A first refresh then runs with a progress dialog. Each request
 * sends account, company, page, year and month through IncomeRecordTask. The response sets the
 * total and passes its list to getListSuccess, which advances the page and either replaces or
 * appends the rows. Confirming a new month in the picker reloads from page one.
 */
package ui.bin;

import adapter.IncomeRecordAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import data.cache.pojo.IncomeRecord;
import data.cache.pojo.IncomeRecordInfo;
import data.source.Source;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.IncomeRecordTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class IncomeRecordActivity extends BaseActivity implements View.OnClickListener {

    private RefreshRecyclerView mRecyclerView;

    private IncomeRecordAdapter adapter;

    private ProgressDialog progressDialog;

    private View empty_view;

    private TextView no_data_tips;

    /**
     * The next page to request, starting at 1. refreshList resets it and each successful response
     * increments it. A failed request leaves it unchanged, so a retry asks for the same page.
     */
    private int page = 1;

    /**
     * A response with fewer rows than this is treated as the last page.
     */
    private int PAGE_SIZE = 10;

    /**
     * Written by getData and read by getListSuccess to choose between replacing and appending
     * rows.
     */
    private boolean isRefresh;

    /**
     * When true, the next getData opens the blocking progress dialog and clears the flag.
     * Pull-to-refresh passes false, so only the swipe indicator shows.
     */
    private boolean isFirstRequest = true;

    private ImageView back;

    private TextView titleName;

    private TextView titleRight;

    private IncomeRecordTask incomeRecordTask = new IncomeRecordTask();

    private String account = "";

    private String companyNo;

    private String companyName = "";

    private TextView totalMoney;

    /**
     * Sent with every request. initDatePicker sets both fields, which is why onCreate calls it
     * before the first refreshList.
     */
    private String year = "";

    private String month = "";

    private TimePickerView customDatePicker;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_record);
        init();
        initDatePicker();
        refreshList(true);
    }

    private void init()
    {
        setTitleNo();
        account = Source.userRepository.getUser().getAccount();
        Intent intent = getIntent();
        companyNo = intent.getStringExtra("companyNo");
        companyName = intent.getStringExtra("companyName");
        totalMoney = findViewById(R.id.income_total_money);
        mRecyclerView = findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.income_record_no);
        back = findViewById(R.id.title_back);
        titleName = findViewById(R.id.title_name);
        titleName.setText(R.string.income_record_title);

        titleRight = findViewById(R.id.title_date_choose);
        titleRight.setVisibility(View.VISIBLE);

        adapter = new IncomeRecordAdapter(this);

        mRecyclerView.setItemSpace(0, 0, 0, 0);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Swipe refresh reloads page one without the progress dialog.
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction()
            {
                refreshList(false);
            }
        });
        // Load more passes false so results are appended, and it requests whatever page the last
        // success advanced to.
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction()
            {
                getData(false);
            }
        });

        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( Object data )
            {

            }
        });

    }

    public void getData( boolean isRefresh )
    {

        // Kept in a field instead of being passed to the callback; getListSuccess reads it later.
        this.isRefresh = isRefresh;
        if (isFirstRequest)
        {
            isFirstRequest = false;
            progressDialog = ActivityUtils
                    .loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        }

        UseCaseHandler.getInstance()
                .execute(incomeRecordTask, new IncomeRecordTask.Request(account, companyNo, companyName, page + "", year, month),
                        new UseCase.UseCaseCallback<IncomeRecordTask.Response>()
                        {
                            @Override
                            public void onSuccess( IncomeRecordTask.Response response )
                            {
                                IncomeRecord info = response.getIncomeRecord();
                                // A null record is handled as an empty month: the total shows 0
                                // and the list step runs with null.
                                if (info != null)
                                {
                                    totalMoney.setText(info.getTotal() + "");
                                    getListSuccess(info.getIncomeCashRecordVo());
                                } else
                                {
                                    totalMoney.setText("0");
                                    getListSuccess(null);
                                }
                            }

                            @Override
                            public void onError( String messageContent, String messageCode )
                            {
                                // The page is not advanced on error.
                                mRecyclerView.dismissSwipeRefresh();
                                if (progressDialog != null)
                                {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                AndroidKit.shortToast(IncomeRecordActivity.this, messageContent);

                            }
                        });
    }

    private void getListSuccess( List<IncomeRecordInfo> list )
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        // Incremented before the branches, so even an empty refresh moves page to 2.
        page++;
        // A refresh clears the adapter and scrolls to the top. An empty or null result shows the
        // empty view and returns before the no-more check.
        if (isRefresh)
        {
            adapter.clear();
            if (list != null)
            {
                adapter.addAll(list);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            if (list == null || list.size() == 0)
            {
                empty_view.setVisibility(View.VISIBLE);
                return;
            } else
            {
                empty_view.setVisibility(View.GONE);
            }
        } else if (list != null)
        {
            adapter.addAll(list);
        }

        // With PAGE_SIZE 10, a page of 10 rows keeps load-more active and moves page to 2. A
        // following page of 4 rows triggers showNoMore and moves page to 3.
        if (list == null || list.size() < PAGE_SIZE)
        {
            mRecyclerView.showNoMore();
        }

    }

    private void refreshList( boolean isFirstRequest )
    {
        // The parameter shadows the field and decides whether getData opens the progress dialog.
        this.isFirstRequest = isFirstRequest;
        page = 1;
        getData(true);
    }

    private void initDatePicker()
    {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Date currentDate = new Date();
        currentCalendar.setTime(currentDate);
        // Lower bound of the picker range. Calendar months are zero-based, so the month argument
        // is one less than the calendar month it means.
        startCalendar.set(2019, 4, 1);
        // The pattern gives a four-digit year, a hyphen and a two-digit month. Splitting at the
        // hyphen therefore yields year and month, with any leading zero of the month kept.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        String text = sdf.format(currentDate);
        year = text.substring(0, text.indexOf("-"));
        month = text.substring(text.lastIndexOf("-") + 1);
        titleRight.setText(text);//初始时间为当前时间
        // A confirmed pick updates the label and both request fields, then refreshes with the
        // progress dialog. The boolean array turns on only the year and month columns, choices are
        // limited to the range from the start date to the current month, and taps outside do not
        // close the picker.
        customDatePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect( Date date, View v )
            {
                String text = sdf.format(date);
                titleRight.setText(text);
                year = text.substring(0, text.indexOf("-"));
                month = text.substring(text.lastIndexOf("-") + 1);
                refreshList(true);
            }
        }).setCancelText("取消").setSubmitText("确定").setContentTextSize(17).setSubmitColor(getResources().getColor(R.color.bg_blue_dark)).setCancelColor(Color.GRAY).setDate(currentCalendar).setRangDate(startCalendar, currentCalendar).setOutSideCancelable(false).setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒").build();
    }

    @Override
    public void onClick( View v )
    {
        // The back arrow closes the screen and the date label opens the picker.
        if (v.getId() == R.id.title_back)
        {
            finish();
        } else if (v.getId() == R.id.title_date_choose)
        {
            customDatePicker.show();
        }
    }

}
