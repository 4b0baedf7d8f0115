/*
 * Home screen fragment that shows two grids of menu items, one for orders and one for personal
 * features, built from lists passed in through newInstance. A tap reads the tapped item's id, not
 * its position, and a switch maps that id to the activity to start. Ids that a grid's switch does
 * not list do nothing. getOrderAdapter and getPersonalAdapter hand out the adapters that
 * onCreateView creates.
 */
package ui.home;

import adapter.MyAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import entity.ItemEntity;

import java.util.ArrayList;

import recovery.com.recoveryresident.R;

import ui.address.AddressListActivity;
import ui.bin.MyPointActivity;
import ui.bin.MyWalletActivity;
import ui.bin.RecycleBinOrderActivity;
import ui.fixtime.FixTimeActivity;
import ui.info.InfoActivity;
import ui.message.MessageListActivity;
import ui.onsiterecycling.OnSiteRecycleActivity;
import ui.rececly.RecycleActivity;
import ui.revalue.RevalueActivity;
import ui.summary.DataSummaryActivity;
import ui.tdcode.TwoDimenCodeActivity;
import ui.updatecard.InputOldCardActivity;
import ui.updatepwd.UpdatePwdActivity;

/**
 * 主页Fragment
 */
public class HomeFragment extends Fragment {
    private GridView gridOrder;
    private GridView gridPersonal;
    /**
     * These initial lists are replaced in onCreateView by the ones from the arguments. The click
     * listeners read these fields, so taps look items up in the lists that the adapters display.
     */
    private ArrayList<ItemEntity> listOrder = new ArrayList<>();
    private ArrayList<ItemEntity> listPersonal = new ArrayList<>();
    private MyAdapter myAdapterOrder;
    private MyAdapter myAdapterPersonal;

    private ProgressDialog progressDialog;

    /**
     * Both lists go into the Bundle as Serializable under "listOrder" and "listPersonal".
     * onCreateView reads them from getArguments without a null check, so the fragment should be
     * created through this factory.
     */
    public static HomeFragment newInstance(ArrayList<ItemEntity> orderList,
                                           ArrayList<ItemEntity> personalList){
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listOrder", orderList);
        bundle.putSerializable("listPersonal", personalList);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.frag_home, container, false);
        gridOrder = (GridView) view.findViewById(R.id.home_order);
        gridPersonal = (GridView) view.findViewById(R.id.home_personal);

        // The casts are unchecked. Whatever ArrayList the Bundle holds under each key becomes the
        // grid's data.
        Bundle bundle = getArguments();
        listOrder = (ArrayList<ItemEntity>) bundle.getSerializable("listOrder");
        listPersonal = (ArrayList<ItemEntity>) bundle.getSerializable("listPersonal");
        // A new adapter pair is built each time the view is created, so the getters return the
        // pair for the current view.
        myAdapterOrder = new MyAdapter(listOrder, getContext());
        myAdapterPersonal = new MyAdapter(listPersonal, getContext());
        gridOrder.setAdapter(myAdapterOrder);
        gridPersonal.setAdapter(myAdapterPersonal);


        gridOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mapping by id lets the grid order change freely. For example, an item at
                // position 0 with id 3 still opens FixTimeActivity. Ids 6 to 8, 10, 12 and 14 are
                // handled only in the personal grid, and here they do nothing.
                int resId = listOrder.get(position).getId();
                switch (resId) {
                    case 0:
                        Intent intent = new Intent(getActivity(), RevalueActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), InfoActivity.class));
                        break;
                    case 2:
                        toTwoDimenCodeActivity();
                        break;
                    case 3:
                        toFixTimeActivity();
                        break;
                    case 4:
                        toOnSiteRecycleActivity();
                        break;
                    case 5:
                        toRecycleActivity();
                        break;
                    case 13: // 回收箱预估
                        toRecycleBinActivity();
                        break;
                    case 15: // 数据统计
                        toDataSummaryActivity();
                        break;
                }
            }
        });


        gridPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids 0 to 5, 13 and 15 belong to the order grid's switch. If they appear in this
                // list, a tap does nothing.
                int resId = listPersonal.get(position).getId();
                switch (resId) {
                    case 6:
                        toMessageListActivity();
                        break;
                    case 7:
                        toUpdateCardActivity();
                        break;
                    case 8:
                        toUpdatePwdActivity();
                        break;
                    case 10: // 地址管理
                        toAddressListActivity();
                        break;
                    case 12: // 绿卡积分
                        toMyPointActivity();
                        break;
                    case 14: // 我的钱包
                        toMyWalletActivity();
                        break;
                }
            }
        });
        return view;
    }


    /**
     * 数据统计:HomeFragment -> DataSummaryActivity
     */
    private void toDataSummaryActivity() {
        // Each navigation helper below starts its target with an explicit Intent from the host
        // activity and passes no extras.
        Intent intent = new Intent(getActivity(), DataSummaryActivity.class);
        startActivity(intent);
    }


    /**
     * 钱包:HomeFragment -> MyWalletActivity
     */
    private void toMyWalletActivity() {
        Intent intent = new Intent(getActivity(), MyWalletActivity.class);
        startActivity(intent);
    }

    /**
     * 回收箱预估:HomeFragment -> RecycleBinOrderActivity
     */
    private void toRecycleBinActivity() {
        Intent intent = new Intent(getActivity(), RecycleBinOrderActivity.class);
        startActivity(intent);
    }

    /**
     * 绿卡积分:HomeFragment -> MyPointActivity
     */
    private void toMyPointActivity() {
        Intent intent = new Intent(getActivity(), MyPointActivity.class);
        startActivity(intent);
    }

    /**
     * 地址管理:HomeFragment -> AddressListActivity
     */
    private void toAddressListActivity() {
        Intent intent = new Intent(getActivity(), AddressListActivity.class);
        startActivity(intent);
    }

    /**
     * 二维码扫码：HomeFragment -> TwoDimenCodeActivity
     */
    private void toTwoDimenCodeActivity() {
        Intent intent = new Intent(getActivity(), TwoDimenCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 回收:HomeFragment -> RecycleActivity
     */

    private void toRecycleActivity() {
        Intent intent = new Intent(getActivity(), RecycleActivity.class);
        startActivity(intent);
    }

    /**
     * 上门回收:HomeFragment -> OnSiteRecycleActivity
     */

    private void toOnSiteRecycleActivity() {
        Intent intent = new Intent(getActivity(), OnSiteRecycleActivity.class);
        startActivity(intent);
    }

    /**
     * HomeFragment -> FixTimeActivity
     */
    private void toFixTimeActivity() {
        Intent intent = new Intent(getActivity(), FixTimeActivity.class);
        startActivity(intent);
    }

    /**
     * 修改密码:HomeFragment -> UpdatePwdActivity
     */
    private void toUpdatePwdActivity() {
        Intent intent = new Intent(getActivity(), UpdatePwdActivity.class);
        startActivity(intent);
    }

    /**
     * 消息通知:HomeFragment -> MessageListActivity
     */
    private void toMessageListActivity() {
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        startActivity(intent);
    }

    /**
     * 修改绿卡：HomeFragment -> InputOldCardActivity
     */
    private void toUpdateCardActivity() {
        Intent intent = new Intent(getActivity(), InputOldCardActivity.class);
        startActivity(intent);
    }



    /**
     * Null until onCreateView has run. After that it is the adapter bound to the order grid,
     * backed by the list from the arguments.
     */
    public MyAdapter getOrderAdapter() {
        return myAdapterOrder;
    }

    /**
     * Null until onCreateView has run. After that it is the adapter bound to the personal grid.
     */
    public MyAdapter getPersonalAdapter() {
        return myAdapterPersonal;
    }
}
