/*
 * Shows the user's points for one company, plus a paged list of point transactions. Startup first
 * fetches the user's company list, and the first company becomes the current one. The point
 * summary and page one of the transactions are then requested one after the other under a single
 * progress dialog. With no company, the screen shows zero points and the empty view instead.
 * Tapping the company row opens RecycleCompanyActivity for a result, and the chosen company
 * replaces the current one and reloads both parts. Paging uses the same page counter, PAGE_SIZE
 * check and replace-or-append logic as the income list.
 */
package ui.bin;

import adapter.MyPointAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import data.cache.pojo.MyPoint;
import data.cache.pojo.PointInfo;
import data.source.Source;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.MyPointTask;
import networking.interactor.OrderCompanyListTask;
import networking.interactor.TransPointTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.rececly.RecycleCompanyActivity;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class MyPointActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Identifies the company picker's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 2;

    private RefreshRecyclerView mRecyclerView;

    private MyPointAdapter adapter;

    private ProgressDialog progressDialog;

    private View empty_view;

    private TextView no_data_tips;

    private TextView companyTV;

    /**
     * The next transaction page. refreshList resets it to 1 and each successful list response
     * advances it.
     */
    private int page = 1;

    private int PAGE_SIZE = 10;

    /**
     * Set by getListData and read by getListSuccess to choose between clearing and appending rows.
     */
    private boolean isRefresh;

    /**
     * When true, the next getListData opens the progress dialog and clears the flag.
     */
    private boolean isFirstRequest = true;

    private ImageView back;

    private TextView titleName;

    private TextView totalPoint;

    private TextView getPoint;

    private TextView consumePoint;

    private TransPointTask transPointTask = new TransPointTask();

    private MyPointTask myPointTask = new MyPointTask();

    /**
     * Fetches the company list that determines companyNo at startup.
     */
    private OrderCompanyListTask companyListTask = new OrderCompanyListTask();

    private String account = "";

    /**
     * Null until a company is known. Both the point request and the transaction request send it,
     * so they start only after it has been set.
     */
    private String companyNo;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        init();
    }

    private void init()
    {
        setTitleNo();
        account = Source.userRepository.getUser().getAccount();
        mRecyclerView = findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.point_trans_no);
        totalPoint = findViewById(R.id.point_total);
        getPoint = findViewById(R.id.point_get_point);
        consumePoint = findViewById(R.id.point_consume_point);
        companyTV = findViewById(R.id.point_company);
        back = findViewById(R.id.title_back);
        titleName = findViewById(R.id.title_name);
        titleName.setText(R.string.point_title);

        adapter = new MyPointAdapter(this);

        // Hidden until a company is known, so a user with no company sees only the empty view and
        // zero totals.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setItemSpace(0, 0, 0, 0);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction()
            {
                refreshList(false);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction()
            {
                // Passes the page field, which the last successful response already advanced.
                getListData(false, page);
            }
        });

        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( Object data )
            {

            }
        });

        getCompanyData();
    }

    private void getCompanyData()
    {
        // This dialog stays open through the follow-up point and list requests, because
        // refreshList(false) below does not open another one.
        progressDialog = ActivityUtils
                .loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));


        // The "2" sent here is the same value passed as orderType to the company picker.
        UseCaseHandler.getInstance()
                .execute(companyListTask, new OrderCompanyListTask.Request(account, "2"), new UseCase.UseCaseCallback<OrderCompanyListTask.Response>() {
                    @Override
                    public void onSuccess( OrderCompanyListTask.Response response )
                    {

                        if (response.getList() != null && !response.getList().isEmpty())
                        {
                            // The first company in the returned list becomes the current one.
                            companyNo = response.getList().get(0).getCompanyNo();
                            companyTV.setText(response.getList().get(0).getCompanyName() + "");
                            getMyPoint();
                            // Passing false means no second dialog is created. Whichever of the
                            // point or list callbacks finishes first dismisses the shared dialog
                            // and nulls it, and the other callback's null check then skips it.
                            refreshList(false);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else
                        {
                            if (progressDialog != null)
                            {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            MyPoint myPoint = new MyPoint();
                            myPoint.setConsumePoints(0);
                            myPoint.setValidPoints(0);
                            myPoint.setTotalPoints(0);
                            setMyPoint(myPoint);
                            // Set so that getListSuccess clears the adapter and shows the empty
                            // view for the null list.
                            isRefresh = true;
                            getListSuccess(null);
                            AndroidKit.longToast(MyPointActivity.this, getString(R.string.point_trans_no));
                        }
                    }

                    @Override
                    public void onError( String messageContent, String messageCode )
                    {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.longToast(MyPointActivity.this, messageContent);

                    }
                });
    }

    /**
     * Sends the account and the current companyNo. It is called at startup and after a company
     * change, both times after companyNo has been set.
     */
    public void getMyPoint()
    {
        UseCaseHandler.getInstance()
                .execute(myPointTask, new MyPointTask.Request(account, companyNo), new UseCase.UseCaseCallback<MyPointTask.Response>() {
                    @Override
                    public void onSuccess( MyPointTask.Response response )
                    {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // No points record shows zeros, as when there is no company.
                        MyPoint info = response.getMyPoint();
                        if (info == null)
                        {
                            info = new MyPoint();
                            info.setConsumePoints(0);
                            info.setValidPoints(0);
                            info.setTotalPoints(0);
                        }
                        setMyPoint(info);
                    }

                    @Override
                    public void onError( String messageContent, String messageCode )
                    {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(MyPointActivity.this, messageContent);

                    }
                });
    }

    private void setMyPoint( MyPoint info )
    {
        // The view named totalPoint shows valid points, getPoint shows total points, and
        // consumePoint shows consumed points.
        totalPoint.setText(info.getValidPoints() + "");
        getPoint.setText(info.getTotalPoints() + "");
        consumePoint.setText(info.getConsumePoints() + "");
    }

    /**
     * The page argument goes into the request. refreshList passes 1 and load more passes the
     * current field.
     */
    public void getListData( boolean isRefresh, int page )
    {

        this.isRefresh = isRefresh;
        if (isFirstRequest)
        {
            isFirstRequest = false;
            progressDialog = ActivityUtils
                    .loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        }

        UseCaseHandler.getInstance()
                .execute(transPointTask, new TransPointTask.Request(account, page + "", companyNo),
                        new UseCase.UseCaseCallback<TransPointTask.Response>() {
                            @Override
                            public void onSuccess( TransPointTask.Response response )
                            {
                                getListSuccess(response.getList());
                            }

                            @Override
                            public void onError( String messageContent, String messageCode )
                            {
                                mRecyclerView.dismissSwipeRefresh();
                                if (progressDialog != null)
                                {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                AndroidKit.shortToast(MyPointActivity.this, messageContent);

                            }
                        });
    }

    /**
     * A refresh clears the adapter and scrolls to the top, and an empty refresh shows the empty
     * view and returns. A page shorter than PAGE_SIZE, for example 7 of 10, triggers showNoMore.
     * The page counter rises on every success.
     */
    private void getListSuccess( List<PointInfo> list )
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        page++;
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

        if (list == null || list.size() < PAGE_SIZE)
        {
            mRecyclerView.showNoMore();
        }

    }

    private void refreshList( boolean isFirstRequest )
    {
        // Passing false skips the progress dialog; passing true opens it for the reload.
        this.isFirstRequest = isFirstRequest;
        page = 1;
        getListData(true, page);
    }

    @Override
    public void onClick( View v )
    {
        if (v.getId() == R.id.title_back)
        {
            finish();
        } else if (v.getId() == R.id.point_company_all)
        {
            toCompanyActivity();
        }
    }

    /**
     * Its result comes back to onActivityResult under REQUEST_CODE.
     */
    private void toCompanyActivity()
    {
        Intent intent = new Intent(this, RecycleCompanyActivity.class);
        intent.putExtra("orderType", "2");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are checked, so cancellations and other results change nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE)
        {
            // The picker returns its choice under the keys CompanyNo and CompanyName.
            companyNo = data.getStringExtra("CompanyNo");
            companyTV.setText(data.getStringExtra("CompanyName"));
            // Clears the previous company's figures so they are not shown while the new ones load.
            totalPoint.setText("");
            getPoint.setText("");
            consumePoint.setText("");
            getMyPoint();
            // Passing true opens a new progress dialog for the reload. The list is then made
            // visible, because a startup without any company leaves it hidden.
            refreshList(true);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
