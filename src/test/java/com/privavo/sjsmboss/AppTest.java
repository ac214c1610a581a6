/*
 * Robolectric tests that drive the real screens against the server UserModule calls, covering
 * login, the main screen, the keyword list and the picture viewer. Helpers start activities, poll
 * with until so background replies can arrive, and check started intents, the latest dialog and
 * the latest toast. Most tests log in first so requests carry a token.
 */
package com.privavo.sjsmboss;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.privavo.sjsmboss.common.base.App;
import com.privavo.sjsmboss.common.data.mode.*;
import com.privavo.sjsmboss.module.login.HouGeLogin;
import com.privavo.sjsmboss.module.main.*;
import com.privavo.sjsmboss.module.main.bean.ShopListBean;
import com.privavo.sjsmboss.module.splash.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	Main main;
	KeyList keyList;
	RecyclerView list;

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup drives the activity through create, start and resume so its views are ready.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** 让主线程处理服务器的回复，直到条件成立 */
	static void until(Callable<Boolean> done) throws Exception {
		// At most 250 rounds of 20 ms, about five seconds, each running main-looper work due in
		// that time, such as UserModule replies, and sleeping so the request threads progress in
		// real time.
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// Asserting once more fails the test when the condition never held.
		assertTrue(done.call());
	}

	/** 等到界面打开下一个界面，screen不为空时检查是它 */
	static Intent opened(Class<?> screen, Activity activity) throws Exception {
		// peek leaves the intent queued; get then consumes it, so the next opened waits for a
		// newer start.
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// A null screen skips getComponent, which an implicit view intent lacks.
		assertTrue(screen == null || screen.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** 点最新对话框的按钮，返回它的消息 */
	static String answer(int button) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		until(() -> !dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 返回登录后打开的界面，失败时为null */
	static Intent login(String name, String password) throws Exception {
		HouGeLogin login = start(HouGeLogin.class, null);
		((TextView) login.findViewById(R.id.et_name)).setText(name);
		((TextView) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Success shows as the login screen finishing, failure as a toast from failedHandle.
		until(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login.isFinishing() ? opened(Main.class, login) : null;
	}

	// 启动和首页

	/** 登录后打开首页，等到管理员信息 */
	void openMain() throws Exception {
		main = start(Main.class, login("boss", "123456"));
		// Waits for the manager name to appear in tv_top_text.
		until(() -> text(main, R.id.tv_top_text).length() > 0);
	}

	@Test
	public void welcomeOpensLoginAndLoginOpensMain() throws Exception {
		Welcome welcome = start(Welcome.class, null);
		// With nothing saved, the welcome screen goes to login.
		opened(HouGeLogin.class, welcome);
		openMain();
		assertEquals("老板", text(main, R.id.tv_name));
		assertTrue(welcome.isFinishing());
		// A wrong password returns null and leaves the server's message in the latest toast.
		assertNull(login("boss", "654321"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// 已保存令牌：直接进首页
		opened(Main.class, start(Welcome.class, null));
	}

	@Test
	public void mainShowsManagerAndBanner() throws Exception {
		openMain();
		assertEquals("老板", text(main, R.id.tv_top_text));
		assertEquals("有效期至：2027-12-31", text(main, R.id.tv_money));
		int width = App.getInstance().getDisplayWidth();
		// Integer division runs first: a width of 500 gives 500 / 15 = 33, then 33 * 7 = 231, not
		// 233.
		assertEquals(width / 15 * 7, main.findViewById(R.id.iv_background).getLayoutParams().height);
	}

	@Test
	public void newerServerVersionShowsUpdateDialog() throws Exception {
		openMain();
		// The update dialog appears by itself after Main starts; its message must name version
		// 1.1.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof UpdateAppDialog);
		assertTrue(answer(AlertDialog.BUTTON_POSITIVE).contains("1.1"));
		// A null screen accepts the implicit view intent the update button starts.
		Intent view = opened(null, main);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:8086/app.apk", view.getDataString());
	}

	@Test
	public void logoutAsksThenClearsUserAndOpensLogin() throws Exception {
		openMain();
		main.findViewById(R.id.btn_logout).performClick();
		// Cancelling keeps Main open; confirming must clear both the App token and the stored
		// user, then open login.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.findViewById(R.id.btn_logout).performClick();
		assertEquals("确认退出？", answer(AlertDialog.BUTTON_POSITIVE));
		opened(HouGeLogin.class, main);
		assertTrue(main.isFinishing());
		assertEquals("", App.getInstance().getToken());
		// Load returns the empty-string default once preferences are cleared.
		assertEquals("", new UserPrivacyHougeModule(new Handler()).Load().getName());
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		openMain();
		int[] ids = {R.id.rl_order_find, R.id.rl_order_count, R.id.rl_sale_num, R.id.rl_person_num,
				R.id.rl_bucket_num, R.id.rl_goods_count, R.id.rl_order_remind};
		// ids and screens pair by index; each click must open the screen at the same index.
		Class<?>[] screens = {OrderFind.class, OrderStatistics.class, GoodsStatistics.class,
				PersonStatistics.class, BucketStatistics.class, Distributor.class, Storeroom.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			// opened consumes each intent, so the next round waits for a fresh one.
			opened(screens[i], main);
		}
	}

	@Test
	public void scanOpensManagerQrCode() throws Exception {
		openMain();
		main.findViewById(R.id.iv_to_scan).performClick();
		// The intent Main built starts WaterCode, whose title is the manager id and whose image
		// must finish loading.
		WaterCode code = start(WaterCode.class, opened(WaterCode.class, main));
		assertEquals("boss", code.getTitle().toString());
		ViewGroup content = code.findViewById(android.R.id.content);
		until(() -> ((ImageView) content.getChildAt(0)).getDrawable() != null);
		// 没有管理员信息时不打开
		App.getInstance().setToken("");
		main = start(Main.class, null);
		main.findViewById(R.id.iv_to_scan).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backOnMainClosesAll() throws Exception {
		openMain();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	// 关键字

	void openKeyList(String user) throws Exception {
		// The login result is ignored; logging in only stores the token the list request needs.
		login(user, "123456");
		keyList = start(KeyList.class, null);
		list = keyList.findViewById(R.id.swipe_target);
		until(() -> list.getAdapter() != null);
	}

	int count() {
		return list.getAdapter().getItemCount();
	}

	String name(int i) {
		// Binds a spare holder, so any row can be read even when it is not laid out.
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
		list.getAdapter().bindViewHolder(holder, i);
		return ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
	}

	void click(int row, int id) {
		// Unlike name, this needs the row laid out, since findViewHolderForAdapterPosition returns
		// null otherwise.
		list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
	}

	SetWords save(Intent intent, String word) {
		SetWords setWords = start(SetWords.class, intent);
		((TextView) setWords.findViewById(R.id.et_words)).setText(word);
		setWords.findViewById(R.id.btn_save).performClick();
		return setWords;
	}

	@Test
	public void keyListShowsKeywordsOrNoData() throws Exception {
		openKeyList("boss");
		// boss starts with a first page of 10 keywords; new has none, so the empty text shows with
		// its top drawable, index 1 of getCompoundDrawables, and the list is gone.
		assertEquals(10, count());
		openKeyList("new");
		assertEquals("暂无数据~", text(keyList, R.id.tv_no_data));
		assertNotNull(((TextView) keyList.findViewById(R.id.tv_no_data)).getCompoundDrawables()[1]);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void scrollToEndLoadsNextPageAndPullRefreshes() throws Exception {
		openKeyList("boss");
		list.scrollBy(0, 100000);
		// Scrolling past the end loads another page; row 10 must differ from row 0, so the second
		// page is not the first again.
		until(() -> count() > 10);
		assertNotEquals(name(0), name(10));
		ViewGroup layout = keyList.findViewById(R.id.swipeToLoadLayout);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {0, 2, 2, 1}) {
			// Actions 0, 2, 2 and 1 are down, move, move and up; y goes from 50 to 900, an
			// 850-pixel pull down.
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == 0 ? 50 : 900, 0));
		}
		// Robolectric不绘制，刷新圈的动画要手动结束
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		// Ending the animation on every child reaches the spinner whatever its index.
		for (int i = 0; i < layout.getChildCount(); i++) {
			end.invoke(layout.getChildAt(i));
		}
		// Refreshing reloads just the first page, so the count returns to 10.
		until(() -> count() == 10);
	}

	@Test
	public void addsKeywordAndRefusesEmptyOne() throws Exception {
		openKeyList("boss");
		keyList.findViewById(R.id.tv_add).performClick();
		Intent intent = opened(SetWords.class, keyList);
		// The uptime suffix keeps the word unlike any saved keyword; the new word must then appear
		// as row 0.
		String word = "新词" + SystemClock.uptimeMillis();
		SetWords added = save(intent, word);
		until(() -> name(0).equals(word));
		assertTrue(added.isFinishing());
		// Reusing the add intent with empty text must be refused with a failure toast while the
		// screen stays open.
		SetWords empty = save(intent, "");
		until(() -> "关键字不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(empty.isFinishing());
	}

	@Test
	public void editsKeywordOfRow() throws Exception {
		openKeyList("boss");
		String old = name(1);
		click(1, R.id.tv_set);
		Intent intent = opened(SetWords.class, keyList);
		// The edit intent carries the row's keyword as its bean extra, and the edited row keeps
		// its place at index 1.
		assertEquals(old, ((ShopListBean) intent.getSerializableExtra("bean")).getName());
		String word = "改" + SystemClock.uptimeMillis();
		save(intent, word);
		until(() -> name(1).equals(word));
	}

	@Test
	public void deletesRowOnlyAfterConfirmAndBackCloses() throws Exception {
		openKeyList("boss");
		String first = name(0), second = name(1);
		click(0, R.id.tv_delete);
		// Cancelling leaves row 0; confirming removes it, so the old second row moves up.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(first, name(0));
		click(0, R.id.tv_delete);
		assertEquals("确定要删除吗?", answer(AlertDialog.BUTTON_POSITIVE));
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(second, name(0));
		keyList.findViewById(R.id.ll_left).performClick();
		assertTrue(keyList.isFinishing());
	}

	// 看图

	ListPicView pictures() {
		// Three server images; with position 2 the counter starts at 2/3.
		return start(ListPicView.class, new Intent().putExtra("pics", "a.png,b.png,c.png").putExtra("position", 2));
	}

	@Test
	public void picturesPageThroughServerImages() throws Exception {
		ListPicView view = pictures();
		ViewPager pager = view.findViewById(R.id.albumviewpager);
		assertEquals("2/3", text(view, R.id.header_bar_photo_count));
		for (int i = 0; i < 3; i++) {
			ImageView page = (ImageView) pager.getChildAt(i);
			// Each of the three page views must get its downloaded image.
			until(() -> page.getDrawable() != null);
		}
		pager.setCurrentItem(2);
		assertEquals("3/3", text(view, R.id.header_bar_photo_count));
	}

	@Test
	public void savesShownPictureOnce() throws Exception {
		View save = pictures().findViewById(R.id.header_save);
		save.performClick();
		until(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The shown picture, b.png, lands in the save folder on external storage and must match
		// stubs/img/b.png byte for byte.
		File file = new File(Environment.getExternalStorageDirectory() + "/hongbao/Community/save/b.png");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/img/b.png")), Files.readAllBytes(file.toPath()));
		save.performClick();
		// A second click must only report the picture as already saved.
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapHidesPagerAndBackCloses() throws Exception {
		ListPicView view = pictures();
		((ViewGroup) view.findViewById(R.id.albumviewpager)).getChildAt(0).performClick();
		// Tapping a page hides pagerview; the back control then closes the screen.
		assertEquals(View.GONE, view.findViewById(R.id.pagerview).getVisibility());
		view.findViewById(R.id.header_bar_photo_back).performClick();
		assertTrue(view.isFinishing());
	}
}
