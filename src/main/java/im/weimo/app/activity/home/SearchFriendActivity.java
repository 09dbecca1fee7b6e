/*
 * Shows the user's friends as a sorted list that can be searched and jumped through by initial
 * letter. getUserFriends reads the friend accounts from the NIM FriendService and then loads their
 * profiles from UserService. Each profile becomes a ContactAddress with an index letter, and the
 * list is sorted. The list view, the search view and the side bar all share that one list and
 * adapter. Touching a letter on the side bar scrolls the list to that letter and shows the letter
 * in a tip view.
 */
package im.weimo.app.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.widgets.MySearchView;
import com.example.qlibrary.widgets.SideBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import im.weimo.app.R;
import im.weimo.app.adapter.AddressAdapter;
import im.weimo.app.entity.ContactAddress;
import im.weimo.app.utils.CharacterParser;
import im.weimo.app.utils.CompareSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/***
 * 查找好友列表
 */
public class SearchFriendActivity extends BaseActivity {

	private MySearchView<ContactAddress> addressSearch;
	private SideBarView addressSlide;

	private ListView addressList;
	/**
	 * Set only when friend profiles come back, so it stays null for an empty friend list.
	 */
	private List<ContactAddress> addresses;
	/**
	 * Null when there are no friends, but the side-bar listener that reads it is only installed
	 * when this is set.
	 */
	private AddressAdapter addressAdapter;
	private TextView mTip;
	private RelativeLayout empty;
	private CharacterParser characterParser;

	/**
	 * The context is cast to Activity for the forward animation, so callers must pass an Activity.
	 */
	public static void start(Context context){

		Intent intent = new Intent(context,SearchFriendActivity.class);
		context.startActivity(intent);

		BGASwipeBackHelper.executeForwardAnim((Activity)context);
	}





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionBar.with(this)
				.statusBarColor(R.color._5DCAC3)     //状态栏颜色
				.statusBarDarkFont(true)
				.fitsSystemWindows(true)
				.init();
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// The views must be looked up before getUserFriends runs, because it uses addressList,
		// empty and the search and side-bar views.
		addressSearch = (MySearchView) findViewById(R.id.message_address_search);
		addressList = (ListView) findViewById(R.id.address_list);
		addressSlide = (SideBarView) findViewById(R.id.address_slide);
		mTip = (TextView) findViewById(R.id.tip);
		empty = (RelativeLayout) findViewById(R.id.empty_friend);
		characterParser = CharacterParser.getInstance();
		getUserFriends();

		//返回
		findViewById(R.id.cancel_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen through the inherited swipe-back helper.
				mSwipeBackHelper.backward();
			}
		});
	}

    /***
     * 获取好友列表
     */
	private void getUserFriends() {
		// 获取好友帐号列表
        List<String> userFriends = NIMClient.getService(FriendService.class).getFriendAccounts();

        // 根据account列表获取用户信息列表
		List<NimUserInfo> users = NIMClient.getService(UserService.class).getUserInfoList(userFriends);
		// On null or empty info, only the empty view is set, and the search view and side bar get
		// no data or listeners.
		if (users == null || users.isEmpty()) {
			addressList.setEmptyView(empty);
		} else {

			int size = users.size();
			addresses = new ArrayList<ContactAddress>();
			// 填充信息
			for (int i = 0; i < size; i++) {
				ContactAddress ca = new ContactAddress();
				// The name is stored even when null, and the search lambda treats a null name as
				// empty.
				ca.setName(users.get(i).getName());
				// 首字母
				if (users.get(i).getName() == null || "".equals(users.get(i).getName())) {
					// 名字为空时使用#
					ca.setLetter("#");
				} else {
					// Takes the first letter of the converted name and upper-cases it. Anything
					// outside A-Z falls back to "#", the same bucket used for an empty name. A
					// null or empty name is caught above, which keeps getSelling and
					// substring(0, 1) from running on it.
					String selling = characterParser.getSelling(users.get(i).getName()).substring(0, 1).toUpperCase();
					// If the converted name starts with "z", the letter is "Z". If it starts with
					// "1", it is "#".
					if (selling.matches("[A-Z]")) {
						ca.setLetter(selling);
					} else {
						ca.setLetter("#");
					}
				}
				// The account is kept as the user id, separate from the display name.
				ca.setUserId(users.get(i).getAccount());
				ca.setUserimg(users.get(i).getAvatar());

				addresses.add(ca);
			}
			// 对数据进行排序
			Collections.sort(addresses, new CompareSort());
			addressAdapter = new AddressAdapter(this, addresses);
			addressList.setAdapter(addressAdapter);
			// 设置sildbar的监听
			addressSlide.setOnLetterSelectListen(new MyLetterSelectListener());
			// 设置searchview的参数
			addressSearch.setDatas(addresses);
			addressSearch.setAdapter(addressAdapter);
			// Matching is a case-sensitive substring test on the name (a missing name counts as
			// empty), so an empty keyword matches every friend. Hits are appended to the given
			// results list, which is then returned.
			addressSearch.setSearchDataListener((datas, results, keyword) -> {
				for (int i = 0; i < datas.size(); i++) {
					// 判断关键字
					if ((datas.get(i).getName() == null ? "" : datas.get(i).getName()).contains(keyword)) {
						results.add(datas.get(i));
					}
				}
				return results;
			});
		}

		//使用OverScroll滑动回弹效果
		OverScrollDecoratorHelper.setUpOverScroll(addressList);
	}


	@Override
	public void onResume() {
		super.onResume();

	}

	/***
	 * 通过手指的滑动来设置listview的位置
	 * 
	 * @param letter
	 */
	private void setListViewPosition(String letter) {
		int position = addressAdapter.getFirstLetterPosition(letter);
		// -1 means no entry has that letter, and the list stays where it is.
		if (position != -1) {
			addressList.setSelection(position);
		}
	}



	@Override
	public int getContentViewId() {
		return R.layout.activity_search_friend;
	}

	/**
	 * 定义sildbar的点击监听类
	 */
	private class MyLetterSelectListener implements SideBarView.LetterSelectListener {

		@Override
		public void onLetterSelected(String letter) {
			// Selecting a letter also shows the tip, while a change only updates its text.
			setListViewPosition(letter);
			mTip.setText(letter);
			mTip.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLetterChanged(String letter) {

			setListViewPosition(letter);
			mTip.setText(letter);
		}

		/**
		 * 当手指从sildbar上抬起的时候
		 */
		@Override
		public void onLetterReleased(String letter) {
			// The tip is hidden when the finger lifts, whatever the letter.
			mTip.setVisibility(View.GONE);
		}
	}
}
