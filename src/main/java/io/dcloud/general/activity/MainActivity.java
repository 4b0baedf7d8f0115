/*
 * Runs the home screen: a pull-to-refresh page with an auto-advancing banner pager and dot
 * indicators, a gift grid, a news list, three bubble popup menus and a silent app version check.
 * getHomeProductList and getNewsList post requests through HttpUtils. Their callbacks parse the
 * JSON with Gson and refill productList and newsInfoBeanList in place. The grid and list adapters
 * hold those same lists, so a notifyDataSetChanged call is enough to redraw. Login state from
 * CitizenApplication picks the gift URL and whether the login or "mine" button shows. The refresh
 * flag carries a pending gift reload from a login started without a result over to onResume.
 */
package io.dcloud.general.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.dtr.zxing.activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.yuyh.library.BubblePopupWindow;

import io.dcloud.general.R;
import io.dcloud.general.adapter.HomeGVAdapter;
import io.dcloud.general.adapter.HomeVpAdapter;
import io.dcloud.general.adapter.NewsListAdapter;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.BannersBean;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.NewsBean;
import io.dcloud.general.bean.ProductBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.custom.MyGridView;
import io.dcloud.general.custom.MyListView;
import io.dcloud.general.jiuyu.JiuYuUtils;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.AppUtils;
import io.dcloud.general.utils.CommonUtils;
import io.dcloud.general.utils.NetUtils;
import io.dcloud.general.utils.ScreenUtils;
import io.dcloud.general.utils.update.UpDateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.UpdateAppUtils;

/**
 * Implements OnRefreshListener2 so that the pull-to-refresh scroll view calls back into
 * onPullDownToRefresh here.
 */
public class MainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

	/**
	 * Shown whenever a popup is open; tapping it calls hidePopupWindow, which closes every popup
	 * and hides it again.
	 */
	@BindView(R.id.mask_layer) View maskLayer;
	@BindView(R.id.rg_menu) RadioGroup rg_menu;
	@BindView(R.id.rb_menu_account) RadioButton rb_account;
	@BindView(R.id.rb_menu_environment) RadioButton rb_environment;
	@BindView(R.id.rb_menu_interaction) RadioButton rb_interaction;
	@BindView(R.id.ptrScrollView_home) PullToRefreshScrollView mPtrScrollView;
	@BindView(R.id.gv_home_gifts) MyGridView mGridView;
	@BindView(R.id.pager_banner) ViewPager mPager;
	@BindView(R.id.mTxt_huishou) LinearLayout mTxt_huishou;
	@BindView(R.id.tv_gift_more) TextView  giftMore;
	@BindView(R.id.tv_knowledge_more) TextView knowledgeMore;
	@BindView(R.id.iv_to_map) ImageView toMap;
	@BindView(R.id.iv_to_mine) ImageView toMine;
	@BindView(R.id.tv_to_login) TextView toLogin;
	@BindView(R.id.lv_news) MyListView mlvNews;
	@BindView(R.id.ll_indicators) LinearLayout llIndicators;
	/**
	 * The three popups are created once in initPopupWindow and reused; only their content view is
	 * inflated again on each show.
	 */
	private BubblePopupWindow accountPopupWindow;
	private BubblePopupWindow environmentPopupWindow;
	private BubblePopupWindow interactionPopupWindow;
	private LayoutInflater layoutInflater;
	private Context mContext;
	private HomeGVAdapter adapter;
	private NewsListAdapter newsListAdapter;
	/**
	 * Shared by reference with HomeGVAdapter and indexed directly by grid click position, so it is
	 * cleared and refilled in place and never reassigned.
	 */
	public List<ProductBean.ProDetailContentBean> productList = new ArrayList<>();
	/**
	 * Shared with HomeVpAdapter; this class never adds to it, so the banner code takes the empty
	 * branch unless the list is filled elsewhere.
	 */
	public List<BannersBean.BannersDataBean> home2Banners = new ArrayList<>();
	private HomeVpAdapter vpAdapter;
	/**
	 * Set by MyPagerListener while the user drags the pager; autoScroll skips its advance while it
	 * is true.
	 */
	private boolean isDragging;
	/**
	 * Page index selected before the current one, so onPageSelected can re-enable that page's dot.
	 */
	private int mLastPos;
	/**
	 * Fallback page count when there are no banners; used for the starting page and for the dot
	 * index modulo.
	 */
	private int initBannerSize = 3;
	/**
	 * Shared by reference with NewsListAdapter; news clicks index into it by position.
	 */
	private List<NewsBean.NewsInfoBean> newsInfoBeanList = new ArrayList<>();//首页-新闻集合


	/**
	 * Set when the recycle entry sends a logged-out user to LoginActivity without a result;
	 * onResume reloads gifts once and clears it.
	 */
	public boolean refresh = false;//记录是否会刷新数据

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_main);
	}


	@Override
	protected void initVariables() {

	}



	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Must be set first, because each init helper below passes mContext to a constructor.
		mContext = this;
		initScrollView();
		// The pager gets its start page before the dots exist, but its listener only touches dots
		// on later page changes, so the order is harmless.
		initPager();
		addIndicator();
		autoScroll();
		initGVAdapter();
		initListView();
		// The popups must exist before the menu button listeners in setEventClick run, since those
		// listeners dismiss all three without null checks.
		initPopupWindow();
		// false keeps the check silent: no toast for "no update" or for errors; only a real update
		// reaches UpdateAppUtils.
		checkVersion(false);//不用提示是否真在升级

	}

	@Override
	protected void onResume() {
		// Only switches the buttons to the logged-in state; switching back to logged-out happens
		// in onActivityResult for the "mine" request.
		super.onResume();
	    //检查是否登录
		if (CitizenApplication.getInstance().isLogined()){
			//如果登录
			toLogin.setVisibility(View.GONE);
			toMine.setVisibility(View.VISIBLE);
		}
		// Clearing the flag after use means a later resume does not reload again unless the flag
		// is set anew.
		if (refresh){
			getHomeProductList();
			refresh = false; //使用完成之后在设置为false，不然中间刷新只有第一次能刷到
		}
	}




	@Override
	protected void onDestroy() {
		//退出的时候清除用户数据
		CitizenApplication.getInstance().setUserBean(null);
		// Clears the in-memory user and the stored login result, so a new launch of this screen
		// starts logged out.
		SharedPreferences sp = this.getSharedPreferences("citizen_sp_data", Context.MODE_PRIVATE);
		//删除原保存的数据
		sp.edit().putString("login_result","").commit(); //装入新的值
		sp.edit().remove("login_result").commit();
		// Reports RESULT_OK to whichever activity started this one for a result.
		setResult(RESULT_OK);
		super.onDestroy();
	}


	@Override
	protected void setEventClick() {
		// Each menu button first dismisses the other two popups, then toggles its own popup
		// together with the mask, so at most one menu is open at a time.
		rb_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				environmentPopupWindow.dismiss();
				interactionPopupWindow.dismiss();
				if (accountPopupWindow.isShowing()) {
					accountPopupWindow.dismiss();
					maskLayer.setVisibility(View.GONE);
				} else {
					showAccountPopup(rb_account);
					maskLayer.setVisibility(View.VISIBLE);
				}
			}
		});
		rb_environment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountPopupWindow.dismiss();
				interactionPopupWindow.dismiss();
				if (environmentPopupWindow.isShowing()) {
					environmentPopupWindow.dismiss();
					maskLayer.setVisibility(View.GONE);
				} else {
					showEnvironmentPopup(rb_environment);
					maskLayer.setVisibility(View.VISIBLE);
				}
			}
		});
		rb_interaction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountPopupWindow.dismiss();
				environmentPopupWindow.dismiss();
				if (interactionPopupWindow.isShowing()) {
					interactionPopupWindow.dismiss();
					maskLayer.setVisibility(View.GONE);
				} else {
					showInteractionPopup(rb_interaction);
					maskLayer.setVisibility(View.VISIBLE);
				}
			}
		});


		mTxt_huishou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//跳转到回收之前首先检查用户是否登陆
				UserBean userBean = CitizenApplication.getInstance().getUserBean();//获取用户数据
				// A missing user bean means logged out. The login screen is started with fromWhere
				// 20 and without a result callback, so refresh = true lets onResume reload the
				// gift list on return.
				if (userBean ==null){//如果没登录
					Intent intent = new Intent(MainActivity.this,LoginActivity.class);
					intent.putExtra("fromWhere",20);
					startActivity(intent);
					refresh = true;
				}else {
					//进行两段登录
					String userCode = userBean.getResidentVO().getUserCode();
					// With a user, the user code from the resident record is handed to JiuYuUtils
					// to open the recycle flow.
					JiuYuUtils.startJiuYuActivity(MainActivity.this, userCode,MainActivity.this);
				}
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, GiftDetailActivity.class);
				// The position maps straight into productList, which matches the adapter's data
				// because both share the list.
				intent.putExtra("id",productList.get(position).getId().toString());
				startActivity(intent);
			}
		});
		maskLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopupWindow();
			}
		});
		toLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				// Started for a result so that onActivityResult can swap the login and "mine"
				// buttons and reload gifts.
				startActivityForResult(intent,Constants.REQUEST_CODE_TO_LOGIN);
			}
		});
		toMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		toMine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GreenFortuneCenterActivity.class);
				// A RESULT_OK from this screen is handled in onActivityResult as a logout.
				startActivityForResult(intent,Constants.REQUEST_CODE_TO_MINE);
			}
		});
		knowledgeMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,GreenKnowledgeActivity.class));
			}
		});
		giftMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,GiftListActivity.class));
			}
		});
		//首页-新闻点击事件
		mlvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ArticleDetailActivity.class);
				intent.putExtra("id",newsInfoBeanList.get(position).getId().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Dismisses only the popups that are showing and always hides the mask; the mask tap and every
	 * popup item use it.
	 */
	private void hidePopupWindow() {
		if (accountPopupWindow.isShowing()) {
			accountPopupWindow.dismiss();
		}
		if (environmentPopupWindow.isShowing()) {
			environmentPopupWindow.dismiss();
		}
		if (interactionPopupWindow.isShowing()) {
			interactionPopupWindow.dismiss();
		}
		maskLayer.setVisibility(View.GONE);
	}

	@Override
	protected void loadData() {
		getHomeProductList();
		getNewsList();

	}



	private void initPopupWindow() {
		layoutInflater = LayoutInflater.from(this);
		accountPopupWindow = new BubblePopupWindow(mContext);
		// All three popups are non-focusable; they close only through the menu buttons, the mask
		// layer or an item tap.
		accountPopupWindow.setFocusable(false);
		environmentPopupWindow = new BubblePopupWindow(mContext);
		environmentPopupWindow.setFocusable(false);
		interactionPopupWindow = new BubblePopupWindow(mContext);
		interactionPopupWindow.setFocusable(false);
	}


	private void initScrollView() {
		// 更新时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		// The label is stamped once, when the view is set up, and is not updated in this class
		// after later refreshes.
		mPtrScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(date));
		mPtrScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		mPtrScrollView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
		mPtrScrollView.setOnRefreshListener(this);
		// 下拉松开刷新
		mPtrScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	}

	private void initPager() {
		vpAdapter = new HomeVpAdapter((Activity)mContext,home2Banners);
		mPager.setAdapter(vpAdapter);
		// Starting at a multiple of the page count leaves room to swipe backwards and keeps
		// position % count at 0, matching the first dot. With no banners this is 3 * 1000 = 3000,
		// and 3000 % 3 = 0.
		if (home2Banners.size()>0){
			mPager.setCurrentItem(home2Banners.size()*1000);
		}else {
			mPager.setCurrentItem(initBannerSize*1000);
		}
		// The listener is added after setCurrentItem, so the jump to 3000 is not seen by
		// onPageSelected. mLastPos stays 0, which maps to the same dot as 3000.
		mPager.addOnPageChangeListener(new MyPagerListener());
	}

	/**
	 * 首页gridview适配
	 */
	private void initGVAdapter(){
		adapter = new HomeGVAdapter(mContext,productList);
		mGridView.setAdapter(adapter);
	}

	/**
	 * 首页新闻列表适配
	 */
	private void initListView() {
		newsListAdapter = new NewsListAdapter(mContext,newsInfoBeanList);
		mlvNews.setAdapter(newsListAdapter);
	}

	/**
	 * 首页下拉操作
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			//首页礼品列表-下拉刷新
		getHomeProductList();
			//首页新闻-下拉刷新
		getNewsList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	/*******首页VP轮播-添加面板-start*********/
	/**
	 * 滚动页面控制
	 */
	protected void addIndicator() {
		// Clearing first lets this method be called again without duplicating dots.
		llIndicators.removeAllViews(); // 移除所有的点
		int indicatorSize = 0;
		if (home2Banners!=null && home2Banners.size()>0) {
			// With banners, the dot count comes from productList.size(), the same size
			// onPageSelected uses as its modulo; the two must stay equal or the dot lookups miss.
			indicatorSize = productList.size();
		}else {
			indicatorSize = 3;
		}
		for (int i = 0; i < indicatorSize; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.point_bg); // 使用选择器
			// point_bg is a selector, so a disabled dot draws as the selected one; dot 0 starts
			// selected to match the start page.
			if (i == 0) {
				// 表示默认选中
				imageView.setEnabled(false);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			float screenDensity = ScreenUtils.getScreenDensity(mContext);
			// The 10 dp spacing is converted to pixels by screen density; at density 2.0 that
			// gives a 20 px right margin.
			params.rightMargin = (int) (screenDensity * 10); // 右边距
			llIndicators.addView(imageView, params);
		}

	}

	/***自动滚动viewPager**/
	private void autoScroll(){
		// The runnable reposts itself every 5000 ms whether or not it advanced. While isDragging
		// is true it skips the step but keeps the loop alive.
		mPager.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isDragging) {
					mPager.setCurrentItem(mPager.getCurrentItem() + 1);
				}

				mPager.postDelayed(this, 5000);
			}
		}, 5000);
	}


	/**
	 * Keeps the dot indicators and the drag flag in step with the pager.
	 */
	class MyPagerListener implements ViewPager.OnPageChangeListener {

		/**
		 * This method will be invoked when a new page becomes selected.
		 *
		 * @param position Position index of the new selected page.
		 */
		@Override
		public void onPageSelected(int position) {

			try {

				// The dot index is the page index modulo the page count. With no banners, page
				// 3001 gives 3001 % 3 = 2, so the third dot is disabled (selected) and the
				// previous page's dot is re-enabled.
				if (home2Banners.size() > 0) {
					llIndicators.getChildAt(mLastPos % productList.size()).setEnabled(true);
					llIndicators.getChildAt(position % productList.size()).setEnabled(false); // 把当前点enbale设置为false
				} else {
					llIndicators.getChildAt( mLastPos % initBannerSize).setEnabled(true);
					llIndicators.getChildAt(position % initBannerSize).setEnabled(false); // 把当前点enbale设置为false
				}

				// Updated only after both dots change; if the lookup throws, the catch prints the
				// error and mLastPos keeps its old value.
				mLastPos = position;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * Called when the scroll state changes. Useful for discovering when the user
		 * begins dragging, when the pager is automatically settling to the current page,
		 * or when it is fully stopped/idle.
		 *
		 * @param state The new scroll state.
		 * @see ViewPager#SCROLL_STATE_IDLE
		 * @see ViewPager#SCROLL_STATE_DRAGGING
		 * @see ViewPager#SCROLL_STATE_SETTLING
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

			switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					isDragging = true; // 拖拽
					break;

				case ViewPager.SCROLL_STATE_IDLE:
					isDragging = false; // 未拖拽
					break;
				// Settling counts as not dragging, so the auto-advance may step again while a
				// released swipe is still animating.
				case ViewPager.SCROLL_STATE_SETTLING:
					isDragging = false;
					break;

				default:
					break;
			}


		}

		/**
		 * This method will be invoked when the current page is scrolled, either as part
		 * of a programmatically initiated smooth scroll or a user initiated touch scroll.
		 *
		 * @param position             Position index of the first page currently being displayed.
		 *                             Page position+1 will be visible if positionOffset is nonzero.
		 * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
		 * @param positionOffsetPixels Value in pixels indicating the offset from position.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	}

	/*******首页VP轮播-添加面板-end*********/


	public void showAccountPopup(View anchorView) {
		// A fresh content view is inflated on every show, so its item listeners below are bound
		// again each time.
		View contentView = layoutInflater.inflate(R.layout.layout_account_popup_view, null);
		accountPopupWindow.setBubbleView(contentView);
		accountPopupWindow.show(anchorView);

		TextView gfCenterText = (TextView) contentView.findViewById(R.id.tv_gf_center);
		TextView exchangeRecordText = (TextView) contentView.findViewById(R.id.tv_mine_exchange);
		TextView scoreText = (TextView) contentView.findViewById(R.id.tv_mine_score);
		TextView giftExchangeText = (TextView) contentView.findViewById(R.id.tv_gift_exchange);

		gfCenterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each item closes all popups first, then checks login. A logged-out user gets a
				// toast and the login screen, started for a result so the buttons switch on
				// return.
				hidePopupWindow();
				//判断用户是否已经登录
				if (!CitizenApplication.getInstance().isLogined()){
					showToast ("请先登录");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent,Constants.REQUEST_CODE_TO_LOGIN);
				}else {
					startActivity(new Intent(mContext, GreenFortuneCenterActivity.class));
				}

			}
		});
		exchangeRecordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopupWindow();
				//判断用户是否已经登录
				if (!CitizenApplication.getInstance().isLogined()){
					showToast ("请先登录");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent,Constants.REQUEST_CODE_TO_LOGIN);
					return;
				}
				startActivity(new Intent(mContext, ExchangeRecordActivity.class));
			}
		});
		scoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopupWindow();
				//判断用户是否已经登录
				if (!CitizenApplication.getInstance().isLogined()){
					showToast("请先登录");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent,Constants.REQUEST_CODE_TO_LOGIN);
					return;
				}
				startActivity(new Intent(mContext, MyPointsActivity.class));

			}
		});
		giftExchangeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopupWindow();
				//判断用户是否已经登录
				if (!CitizenApplication.getInstance().isLogined()){
					showToast ("请先登录");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent,Constants.REQUEST_CODE_TO_LOGIN);
					return;
				}
				// Opens the QR scanner for a result; onActivityResult treats the scanned text as a
				// gift id.
				Intent intent = new Intent(mContext, CaptureActivity.class);
				startActivityForResult(intent, Constants.REQUEST_CODE_GIFT_EXCHANGE);
			}
		});
	}


	public void showEnvironmentPopup(View anchorView) {
		View contentView = layoutInflater.inflate(R.layout.layout_environment_popup_view, null);
		environmentPopupWindow.setBubbleView(contentView);
		environmentPopupWindow.show(anchorView);

		TextView mapText = (TextView) contentView.findViewById(R.id.tv_green_map);
		TextView knowledgeText = (TextView) contentView.findViewById(R.id.tv_green_knowledge);
		mapText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes the popups; no screen is opened for the map item.
				hidePopupWindow();

			}
		});
		knowledgeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopupWindow();
				startActivity(new Intent(mContext,GreenKnowledgeActivity.class));
			}
		});
	}


	public void showInteractionPopup(View anchorView) {
		View contentView = layoutInflater.inflate(R.layout.layout_interaction_popup_view, null);
		interactionPopupWindow.setBubbleView(contentView);
		interactionPopupWindow.show(anchorView);

		TextView weeklyShowText = (TextView) contentView.findViewById(R.id.tv_weekly_show);
		weeklyShowText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopupWindow();
				startActivity(new Intent(mContext, WeeklyShowActivity.class));
			}
		});
	}


	/**
	 * Returns true if any character falls in the CJK ideograph range U+4E00 to U+9FA5. find()
	 * searches anywhere in the string, so "abc中" gives true and "abc" gives false.
	 */
	public boolean isContainChinese(String str) {

		Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode){
			case Constants.REQUEST_CODE_TO_MINE:

				// A RESULT_OK from the "mine" screen is read as a logout. The login button
				// returns, and gifts reload through the no-login URL because the user is no longer
				// logged in.
				if (resultCode == RESULT_OK){
					//返回数据
					//切换登录和用户中心按钮状态
					toLogin.setVisibility(View.VISIBLE);
					toMine.setVisibility(View.GONE);
					//刷新数据
					getHomeProductList();
				}

				break;
			case Constants.REQUEST_CODE_TO_LOGIN://登录完成返回数据
				if (resultCode == RESULT_OK) {
					//返回数据
					//切换登录和用户中心按钮状态
					toLogin.setVisibility(View.GONE);
					toMine.setVisibility(View.VISIBLE);
					//刷新数据
					getHomeProductList();
				}
				break;

			case Constants.REQUEST_CODE_GIFT_EXCHANGE://扫描结果返回
				if (resultCode == RESULT_OK) {
					// With no data the method returns early. The scanned "result" extra is
					// trimmed, and a blank code opens nothing.
					if (null == data) return;

					String code = data.getStringExtra("result").trim();
					if (code.length() > 0) {
						Intent intents = new Intent(mContext,GiftDetailActivity.class);
						intents.putExtra("id",code);
						startActivity(intents);
					}
				}
				break;
			case Constants.REQUEST_CODE_APP_INSTALL:
				if (resultCode == RESULT_OK) {
					// After the install-sources settings screen returns RESULT_OK, the version
					// check runs again with toasts on.
					checkVersion(true);
				}
				break;

		}
	}

	//获取首页礼品列表_登录信息_
	private void getHomeProductList(){
		//没有网络直接在这里结束
		if (!NetUtils.isNetworkAvalible(mContext)){
			showToast("当前没有可以使用的网络，请设置网络！");
			mPtrScrollView.onRefreshComplete();
			return;
		}
		showProgress("正在加载数据,请稍后...");
		//登录信息
		String url = Constants.HOME_GIFTS_NO_LOGIN;
		UserBean userBean = CitizenApplication.getInstance().getUserBean();
		Map<String,String> params = new HashMap<>();
		if (CitizenApplication.getInstance().isLogined()) {
			if (userBean != null) {
				url = Constants.HOME_GIFT_LIST;
				params = Constants.getHomeProductList(userBean.getResidentVO().getUserCode());
			}
		}
		HttpUtils.doPost(mContext, url, "getHomeProductList", params, new VolleyInterface(mContext, VolleyInterface.mListener,
				VolleyInterface.mErrorListtener) {
			@Override
			public void onSuccess(String result) {
				hideProgress();
				AppLogger.e("getHomeProductList", result);
				//关闭加载
				mPtrScrollView.onRefreshComplete();
				// The refresh indicator is closed before parsing, so a parse failure still ends
				// the refresh.
				giftRequestResultDeal(result);


			}

			@Override
			public void onError(VolleyError error) {
				hideProgress();
				mPtrScrollView.onRefreshComplete();
				showToast("获取首页礼品列表:"+error.toString());

			}
		});
	}

	/**
	 * 首页礼品 返回值处理
	 */
	private void giftRequestResultDeal(String result ) {

		// The date pattern lets Gson turn "yyyy-MM-dd HH:mm:ss" strings in the response into Date
		// fields.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		try {
			// A null or empty response body is ignored without any toast, leaving the current list
			// as it is.
			if (!TextUtils.isEmpty(result)) {
				CommonResultBean<ProductBean> bean = gson.fromJson(result, new TypeToken<CommonResultBean<ProductBean>>() {
				}.getType());
				// The list changes only on a SUCCESS code with non-null content; otherwise the old
				// items stay and the server message is shown. A null nested product page throws
				// inside the try and ends in the parse-failure toast.
				if (Constants.SUCCESS == bean.getCode() && bean.getContent() != null) {
					if (productList.size() > 0) {
						productList.clear();
					}
					List<ProductBean.ProDetailContentBean> detailContentBeanList = bean.getContent().getProductVOLi().getContent();
					productList.addAll(detailContentBeanList);
					adapter.notifyDataSetChanged();
				} else {
					showToast("获取首页礼品列表结果:"+bean.getMessage());
				}
			}
		} catch (Exception e) {
			showToast("获取首页礼品列表解析失败，请重试");
			e.printStackTrace();
		}
	}

	/**
	 * 首页列表-新闻-接口
	 */
	private void getNewsList(){
		//没有网络直接在这里结束
		if (!NetUtils.isNetworkAvalible(mContext)){
			// Same offline handling as the gift request, so whichever request runs first ends the
			// refresh animation.
			showToast("当前没有可以使用的网络，请设置网络！");
			mPtrScrollView.onRefreshComplete();
			return;
		}

		showProgress("正在加载数据,请稍后...");
		String url = Constants.HOME_NEWS_LIST;
		HashMap<String, String> params = new HashMap<>();
		HttpUtils.doPost(mContext, url, "getNewsList", params, new VolleyInterface(mContext, VolleyInterface.mListener,
				VolleyInterface.mErrorListtener) {
			@Override
			public void onSuccess(String result) {
				hideProgress();
				AppLogger.e("getNewsList", result);
				//关闭加载
				mPtrScrollView.onRefreshComplete();

				newsRequestResultDeal(result);

			}

			@Override
			public void onError(VolleyError error) {
				hideProgress();
				mPtrScrollView.onRefreshComplete();
				showToast("获取首页礼品列表:"+error.toString());

			}
		});
	}

	/**
	 * 首页-新闻-接口处理
	 */

	private void newsRequestResultDeal(String result) {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		try {
			if (!TextUtils.isEmpty(result)) {
				CommonResultBean<NewsBean> bean = gson.fromJson(result, new TypeToken<CommonResultBean<NewsBean>>() {
				}.getType());
				NewsBean content = bean.getContent();
				// Unlike the gift list, news also needs a non-empty list; an empty list from the
				// server keeps the old news and shows the server message.
				if (Constants.SUCCESS == bean.getCode() && content != null && content.getNewsInfoVOs()!=null && content.getNewsInfoVOs().size()>0) {
					if (newsInfoBeanList.size() > 0) {
						newsInfoBeanList.clear();
					}
					List<NewsBean.NewsInfoBean> newsList = content.getNewsInfoVOs();
					newsInfoBeanList.addAll(newsList);
					newsListAdapter.notifyDataSetChanged();
				} else {
					showToast("获取首页礼品列表结果:"+bean.getMessage());
				}
			}
		} catch (Exception e) {
			showToast("获取首页礼品列表解析失败，请重试");
			e.printStackTrace();
		}
	}


	public void checkVersion(boolean isTip) {

		// isTip only decides whether the user sees toasts for "no update" and for request errors;
		// a found update is passed to checkUpdate either way.
		HttpUtils.doPost(this,Constants.UPDATE, "update",Constants.checkUpdate("3") , new VolleyInterface(this, VolleyInterface.mListener,
				VolleyInterface.mErrorListtener) {
			@Override
			public void onSuccess(String result) {
				//更新
				Gson gson = new Gson();
				try{
					Map<String, Object> map = gson.fromJson(result, new TypeToken<HashMap<String, Object>>() {
					}.getType());
					// The "content" map is serialized back to JSON and parsed again, which turns
					// the generic map into a typed UpDateBean.
					Map<String, Object> content = CommonUtils.mapMapValueEmptyDeal(map, "content");
					String s = new Gson().toJson(content);
					UpDateBean upDateBean = new Gson().fromJson(s,UpDateBean.class);
					if (upDateBean!=null){
						// Up to date only when both the version code and the version name equal
						// the installed ones; if either differs, the update flow starts. For
						// example, a server code "12" with local code 12 compares "12" to "12".
						if ((upDateBean.getVersionCode().equals(AppUtils.getAppVersionCode(mContext) + "")&upDateBean.getVersionNo().equals(AppUtils.getAppVersion(mContext) + ""))){
							if (isTip){
								showToast("暂无更新");
							}
						}else {
							// checkUpdate runs inside this try, so a failure there, such as a
							// version code that is not a number, ends in the catch below.
							checkUpdate(upDateBean,isTip);
						}
					}else {
						if (isTip) {
							showToast("暂无更新");
						}
					}
				}catch (Exception e){
					if (isTip) {
						showToast("暂无更新");
					}
				}


			}

			@Override
			public void onError(VolleyError error) {
				if (isTip) {
					showToast(error.getMessage() + "");
				}
			}
		});

	}

	private void checkUpdate(UpDateBean upDateBean, boolean isTip) {

		// Only an isForce value of 1 makes the update mandatory; any other value allows it to be
		// skipped.
		boolean isForce = upDateBean.getIsForce()==1;

		UpdateAppUtils.from(this)
				.serverVersionCode(Integer.parseInt(upDateBean.getVersionCode()))
				.serverVersionName(upDateBean.getVersionNo())
				.apkPath(upDateBean.getDownloadUrl())
				.updateInfo(upDateBean.getUpdaterDesc())
				.isForce(isForce)
				.update();
	}

	/**
	 * Opens the system screen for allowing installs from unknown sources. The cast means context
	 * must be an Activity, and the result comes back as REQUEST_CODE_APP_INSTALL.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void startInstallPermissionSettingActivity(Context context) {
		if (null == context) return;

		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_APP_INSTALL);

	}

	private void checkPermission() {
		// Below API 26 there is nothing to check. From API 26 on, a missing install permission
		// sends the user to the settings screen.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (!isHasInstallPermissionWithO(this)) {
				//没有未知来源的安装权限
				startInstallPermissionSettingActivity(this);
				return;
			}
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private boolean isHasInstallPermissionWithO(Context context) {
		if (context == null) {
			return false;
		}
		// canRequestPackageInstalls exists only from API 26, which the RequiresApi annotation
		// marks; a null context returns false.
		return context.getPackageManager().canRequestPackageInstalls();
	}




}
